package com.tencent.component.upload;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * One upload as UploadService runs it, over two exchanges of WUP packets (UniPacket, servant
 * "FileUpload"):
 * <ol>
 * <li>control: the head (uin, refer, A2, file and upload type, sync flag, size and MD5 of the
 * file, the subclass's control data). The reply's "offset" says how much of the file the server
 * already holds, so an interrupted upload goes on from there.</li>
 * <li>upload: a head with the subclass's description data, the offset and the length, followed
 * by the file's bytes from the offset. Replies may report progress ("received"); the last one
 * carries "result", the subclass's reply struct.</li>
 * </ol>
 * Every reply has "ret": 0 is success, below 0 an error worth one more try, above 0 a failure.
 * onCallback turns each reply into the state UploadService acts on.
 */
public abstract class UploadBaseTaskAdapter extends UploadAbstractTaskAdapter {

	public static final String SERVANT = "FileUpload";
	public static final String FUNC_CONTROL = "control";
	public static final String FUNC_UPLOAD = "upload";

	/** Start (or start again) with the control exchange. */
	public static final int STATE_CONTROL = 0;
	/** The server took the head: send the body. */
	public static final int STATE_SEND_BODY = 1;
	/** Progress: keep reading. */
	public static final int STATE_PROGRESS = 2;
	/** The upload is done. */
	public static final int STATE_SUCCEED = 3;
	/** A reply that could not be read, or an error worth one more try. */
	public static final int STATE_CONTENT_ERROR = 100;
	/** The server refused the upload. */
	public static final int STATE_FAILED = -1;

	/** Code of the UploadException for a reply that is not a packet of this protocol. */
	public static final int RET_BAD_REPLY = 9;

	/**
	 * False while the adapter waits on UploadService's compress thread, which prepares the file;
	 * the upload worker sends nothing before it is true.
	 */
	protected volatile boolean compressed = true;

	/**
	 * Where the body starts in the file. The control reply sets it, and the sender skips that many
	 * bytes.
	 */
	private long position = 0;
	private long packSize = 0;
	private UploadException exception = null;

	protected abstract byte[] getPackDescData();

	protected abstract <T> T getSucceedResult(byte[] data);

	protected abstract int getFileType();

	protected abstract int getUploadType();

	public abstract byte[] getControlData();

	/**
	 * Reads a reply from the server (null when the connection is fresh) and returns the next
	 * state.
	 */
	public int onCallback(byte[] recvData) {
		// A fresh connection starts over, so the offset is 0 until the server says otherwise.
		if (recvData == null) {
			position = 0;
			return STATE_CONTROL;
		}
		UniPacket reply = new UniPacket();
		int ret;
		try {
			// A decode failure, a missing "ret" (NullPointerException) or one of the wrong type
			// (ClassCastException) all become RET_BAD_REPLY.
			reply.decode(frame(recvData));
			ret = ((Integer) reply.get("ret")).intValue();
		} catch (RuntimeException e) {
			exception = new UploadException(RET_BAD_REPLY, e);
			return STATE_CONTENT_ERROR;
		}
		if (ret != 0) {
			exception = new UploadException(ret, "upload refused: " + reply.get("msg"));
			// Below 0 is worth one more try and above 0 is final. An absent "msg" shows as "null".
			return ret < 0 ? STATE_CONTENT_ERROR : STATE_FAILED;
		}
		if (FUNC_CONTROL.equals(reply.getFuncName())) {
			Long offset = (Long) reply.get("offset");
			// A control reply without an offset sends the whole file.
			position = offset == null ? 0 : offset.longValue();
			return STATE_SEND_BODY;
		}
		Long received = (Long) reply.get("received");
		if (callback != null && received != null) {
			// The total is the current file's size.
			callback.onUploadProgress(this, getFileSize(), received.longValue());
		}
		byte[] result = (byte[]) reply.get("result");
		if (result == null) {
			// No "result" yet means more replies follow.
			return STATE_PROGRESS;
		}
		Object rsp;
		try {
			// A reply struct the subclass can't read counts like an unreadable packet.
			rsp = getSucceedResult(result);
		} catch (RuntimeException e) {
			exception = new UploadException(RET_BAD_REPLY, e);
			return STATE_CONTENT_ERROR;
		}
		exception = null;
		// The prepared file is released before the callback hears of success.
		stop();
		if (callback != null) {
			callback.onUploadSucceed(this, rsp);
		}
		return STATE_SUCCEED;
	}

	/**
	 * The control packet. Its size is getPackSize() until getSendBody is called.
	 */
	public ArrayList<Object> getSendHead() {
		UniPacket head = newPacket(FUNC_CONTROL);
		head.put("fileType", getFileType());
		head.put("uploadType", getUploadType());
		head.put("syncUpload", getSyncUpload());
		head.put("fileSize", getFileSize());
		head.put("md5", getFileMd5());
		head.put("control", nonNull(getControlData()));
		byte[] b = head.encode();
		// Stays the head's length until getSendBody sets the full size.
		packSize = b.length;
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(ByteBuffer.wrap(b));
		return list;
	}

	/**
	 * The upload head and the file. The sender skips getPosition() bytes of the file; getPackSize()
	 * is what goes out after this call.
	 */
	public ArrayList<Object> getSendBody() {
		long fileSize = getFileSize();
		// An offset beyond the current file, for example after it changed, restarts from 0.
		if (position > fileSize) {
			position = 0;
		}
		UniPacket head = newPacket(FUNC_UPLOAD);
		head.put("md5", getFileMd5());
		head.put("fileSize", fileSize);
		head.put("offset", position);
		head.put("dataLen", fileSize - position);
		head.put("desc", nonNull(getPackDescData()));
		byte[] b = head.encode();
		// Head plus the remaining bytes: a 120-byte head, a 10,000-byte file and offset 4,000 give
		// 6,120.
		packSize = b.length + fileSize - position;
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(ByteBuffer.wrap(b));
		File file = getUploadFile();
		// Without a file only the head goes out.
		if (file != null) {
			list.add(file);
		}
		return list;
	}

	public long getPosition() {
		return position;
	}

	public long getPackSize() {
		return packSize;
	}

	public UploadException getException() {
		return exception;
	}

	/**
	 * The upload failed for good: release the prepared file and tell the callback.
	 */
	public void throwException(UploadException ex) {
		exception = ex;
		// The file is released before the callback hears of the error.
		stop();
		if (callback != null) {
			callback.onUploadError(this, ex);
		}
	}

	/**
	 * A request packet to the service, by name, as the server reads it back with get(name).
	 */
	protected byte[] pack(String name, JceStruct struct) {
		// The struct goes under the function's own name, so unpack must be given the same name.
		// Unlike newPacket, this sends no uin, refer or A2.
		UniPacket packet = new UniPacket();
		packet.setEncodeName("UTF-8");
		packet.setServantName(SERVANT);
		packet.setFuncName(name);
		packet.put(name, struct);
		return packet.encode();
	}

	/**
	 * The struct named name in a packet made by pack.
	 */
	protected Object unpack(String name, byte[] data) {
		UniPacket packet = new UniPacket();
		packet.setEncodeName("UTF-8");
		packet.decode(data);
		return packet.get(name);
	}

	/**
	 * Lower-case hex MD5 of data.
	 */
	protected String getMd5(byte[] data) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return hex(md.digest(data));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is never expected.
			throw new IllegalStateException(e);
		}
	}

	private UniPacket newPacket(String func) {
		UniPacket packet = new UniPacket();
		packet.setEncodeName("UTF-8");
		packet.setServantName(SERVANT);
		packet.setFuncName(func);
		packet.put("uin", getUin());
		packet.put("refer", getRefer() == null ? "" : getRefer());
		// An empty array instead of null, so the field is always present.
		packet.put("a2", nonNull(getLoginData()));
		return packet;
	}

	private long getFileSize() {
		File file = getUploadFile();
		return file == null ? 0 : file.length();
	}

	private String getFileMd5() {
		File file = getUploadFile();
		if (file == null) {
			return "";
		}
		InputStream in = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			int n;
			// read gives -1 at the end. An 8192-byte buffer never gets 0 before that.
			while ((n = in.read(buf)) > 0) {
				md.update(buf, 0, n);
			}
			return hex(md.digest());
		} catch (IOException e) {
			// An unreadable file sends an empty MD5 instead of failing the packet.
			return "";
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * UploadConnection hands a reply on with its length field rewritten low byte first; the packet
	 * says it high byte first.
	 */
	private static byte[] frame(byte[] data) {
		// Works on a copy, so the caller's array stays as it was. A reply shorter than 4 bytes is
		// left as is.
		byte[] b = data.clone();
		if (b.length >= 4) {
			int n = b.length;
			// The real length, high byte first: a 300-byte reply gets 00 00 01 2C.
			b[0] = (byte) (n >>> 24);
			b[1] = (byte) (n >>> 16);
			b[2] = (byte) (n >>> 8);
			b[3] = (byte) n;
		}
		return b;
	}

	private static byte[] nonNull(byte[] b) {
		return b == null ? new byte[0] : b;
	}

	private static String hex(byte[] digest) {
		StringBuilder sb = new StringBuilder(digest.length * 2);
		for (byte x : digest) {
			// Two lower-case digits per byte. & 0xF drops the sign, so byte 0xAB (-85) gives "ab".
			sb.append(Character.forDigit((x >> 4) & 0xF, 16)).append(Character.forDigit(x & 0xF, 16));
		}
		return sb.toString();
	}
}
