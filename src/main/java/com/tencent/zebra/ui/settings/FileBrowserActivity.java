/*
 * Lets the user pick a folder by walking non-hidden directories on storage in a list. It opens on
 * the parent of the folder from StorageUtil.getSavedFolderPath(), so that folder appears as an
 * entry. Each move goes through showDirectory, which updates the path labels and currentDir and
 * rebuilds the list through showFiles; goUp reads currentDir to climb one level and closes the
 * screen once it sits at rootPath.
 */
package com.tencent.zebra.ui.settings;

import android.app.ListActivity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.gezebra.R;
import com.tencent.zebra.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class FileBrowserActivity extends ListActivity {
	private File externalStorageDir = Environment.getExternalStorageDirectory();
	private String rootPath;
	private String externalStoragePath = externalStorageDir.getAbsolutePath();
	File currentDir;
	String[] pathSegments = externalStoragePath.split("/");
	FileBrowserAdapter adapter;

	List<FileItem> fileItems = new ArrayList<FileItem>();

	private Button confirmButton = null;
	private Button toParentButton;
	private Button cancelButton;
	private TextView currentPathView = null;
	private TextView folderNameView;
	protected String savedFolderPath;
	private Vector<String> checkedPaths = new Vector<String>();

	public void onCreate(Bundle savedInstanceState) {
		// 根目录取外部存储路径的上一级，并跳过 emulated 段
		if (pathSegments.length <= 2) {
			rootPath = "/";
		} else {
			rootPath = "";
			// Example: "/storage/emulated/0" splits into ["", "storage", "emulated", "0"]; the
			// empty first entry and the last segment are left out and "emulated" is skipped,
			// giving "/storage". A path with two or fewer segments, such as "/sdcard", gives "/".
			for (int i = 1; i < pathSegments.length - 1; i++) {
				if (!pathSegments[i].equals("emulated")) {
					rootPath += "/" + pathSegments[i];
				}
			}
		}
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.filebrowser);

		initViews();
		initListeners();
		adapter = new FileBrowserAdapter(FileBrowserActivity.this);
		savedFolderPath = StorageUtil.getSavedFolderPath();
		File savedFolder = new File(savedFolderPath);
		currentDir = savedFolder.getParentFile();
		showDirectory(currentDir);
	}

	private void initViews() {
		currentPathView = (TextView) findViewById(R.id.filebrowserplay_currentpath);
		confirmButton = (Button) findViewById(R.id.fileBrowserConfirmBtn);
		toParentButton = (Button) findViewById(R.id.toparent);
		cancelButton = (Button) findViewById(R.id.cancel);
		folderNameView = (TextView) findViewById(R.id.foldername);
	}

	private void initListeners() {
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		toParentButton.setOnClickListener(new ToParentClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	protected void showDirectory(File directory) {
		if (directory != null && directory.isDirectory()) {
			currentPathView.setText(" " + directory.getAbsolutePath());
			folderNameView.setText(directory.getName());
			currentDir = directory;
			File[] allFiles = directory.listFiles();
			showFiles(allFiles);
		}
	}

	final void goUp() {
		// An exact string match against rootPath, so only the directory whose absolute path equals
		// it ends the activity; from anywhere else the parent is shown, and a null parent leaves
		// the view unchanged because showDirectory ignores it.
		boolean isRootDir = currentDir.getAbsolutePath().equals(rootPath);
		if (isRootDir) {
			finish();
		} else {
			showDirectory(currentDir.getParentFile());
		}
	}

	private void showFiles(File[] files) {
		fileItems.clear();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory() && !f.isHidden()) {
					// Read-only folders are still listed when their absolute path contains the
					// text of the externalsdcardname string resource.
					boolean showable = f.canWrite() || (!f.canWrite()
							&& (f.getAbsolutePath().indexOf(
									getResources().getString(
											R.string.externalsdcardname)) != -1));
					if (showable) {
						Drawable folderIcon = getResources().getDrawable(
								R.drawable.folder);
						boolean isChecked = isPathChecked(f.getAbsolutePath());
						fileItems.add(new FileItem(folderIcon, f.getName(), f
								.getAbsolutePath(), isChecked));
					}
				}
			}
			// Sorting uses FileItem's natural ordering; a null listing from listFiles skips the
			// adapter update entirely.
			Collections.sort(fileItems);
			adapter.setItems(fileItems);
			setListAdapter(adapter);
		}
	}

	public boolean isPathChecked(String path) {
		return this.checkedPaths.contains(path);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back returns result code 1 to the caller before closing; any other key returns false
			// without consuming the event.
			setResult(1);
			finish();
			result = true;
		}
		return result;
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
