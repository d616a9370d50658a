/*
 * Lists saved avatar or DIY images from one of two app directories, keeps at most twenty of them
 * and deletes the rest from disk, and hands the paths out through one static list shared by every
 * caller. That list always begins with a null entry, so real paths start at index 1. Deleting the
 * picked image reloads the list and moves the fragment's pick to a nearby entry, or clears it when
 * no image is left.
 */
package com.tencent.zebra.ui.avatar;

import android.text.TextUtils;

import com.tencent.zebra.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class AvatarFileManager {
	public static final String AVATAR_DIR = StorageUtil.ZEBRA_APP_DIR + File.separator + "Avatar";
	public static final String DIY_DIR = StorageUtil.ZEBRA_APP_DIR + File.separator + "Diy";
	public static final String AVATAR_TEMP_DIR = StorageUtil.ZEBRA_APP_DIR + File.separator + "Avatar_Temp";
	public static final String DIY_TEMP_DIR = StorageUtil.ZEBRA_APP_DIR + File.separator + "Diy_Temp";

	/**
	 * Filled by loadPaths and read by deleteAndSelectNext; loadPaths returns this same instance,
	 * so anyone holding it sees it rewritten by later loads.
	 */
	private static ArrayList<String> cachedPaths = new ArrayList<String>();

	/**
	 * Clearing here empties the list that earlier loadPaths callers still hold.
	 */
	public AvatarFileManager() {
		cachedPaths.clear();
	}

	/**
	 * The directory is created when absent. Example: with 25 files, sorted positions 20 to 24 are
	 * deleted and the list has 21 entries, null plus 20 absolute paths.
	 */
	public static ArrayList<String> loadPaths(boolean isDiy) {
		cachedPaths.clear();
		// The null slot shifts each real path up by one, which deleteAndSelectNext relies on when
		// it treats index 1 as the first image.
		cachedPaths.add(null);

		int displayCount = 20;

		File dir = null;
		if (isDiy) {
			dir = new File(DIY_DIR);
		} else {
			dir = new File(AVATAR_DIR);
		}

		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}

		if (dir.isDirectory()) {
			File[] avatars = null;
			avatars = dir.listFiles();
			if (avatars != null && avatars.length > 0) {
				Arrays.sort(avatars, new FileTimeComparator());

				// if file's num more than displayCount, delete the files
				// after the first displayCount in sorted order
				if (avatars.length > displayCount) {
					for (int i = displayCount; i <= avatars.length - 1; i++) {
						// The delete result is ignored, so a file that fails to delete shows up
						// again on the next load.
						if (avatars[i].delete()) {
						}
					}
				}

				for (int i = 0; i <= avatars.length - 1 && i <= displayCount - 1; i++) {
					final String fileName = avatars[i].getAbsolutePath();
					cachedPaths.add(fileName);
				}
			}
		}

		return cachedPaths;
	}

	/**
	 * Returns File.delete's result, or false for an empty path or a path that is not a file. The
	 * selection changes only when the deleted path equals the fragment's picked path, ignoring
	 * case.
	 */
	public static boolean deleteAndSelectNext(AvatarManagerFragment fragmentInstance, String filePath, boolean isDiy) {

		boolean result = false;

		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file != null && file.isFile()) {
				// Read before loadPaths rebuilds the list; it is -1 when the path was not cached.
				final int deletedPos = cachedPaths.indexOf(filePath);

				result = file.delete();

				final String selectedPath = fragmentInstance != null ? fragmentInstance.getPickedPath() : null;

				// If delete non-selected path, don't refresh the selected
				// display
				if (null != selectedPath && filePath.equalsIgnoreCase(selectedPath)) {

					loadPaths(isDiy);

					// Example: deleting index 3 picks index 2 of the reloaded list. Deleting index
					// 1 keeps index 1, which after reload holds the file that followed. If only
					// the null slot remains, the pick is cleared.
					int newPos = (deletedPos == 1) ? deletedPos : (deletedPos - 1);
					final int size = cachedPaths.size();

					if (cachedPaths != null && size > 1 && newPos > 0 && newPos <= size - 1) {
						final String newPath = cachedPaths.get(newPos);
						if (newPath != null && !TextUtils.isEmpty(newPath)) {
							fragmentInstance.savePickedPath(newPath);
						}
					} else if (cachedPaths.size() == 1 && fragmentInstance != null) {
						fragmentInstance.clearPickedPath();
					}
				}

			}
		}

		return result;
	}

}
