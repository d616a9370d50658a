/*
 * A singleton service that queues upload adapters and runs up to two UploadTask worker threads,
 * which take adapters from the shared queue in first-in order. Image adapters also go to a
 * compress thread at minimum priority; it runs each adapter's start() and then sets its compressed
 * flag, and workers wait for that flag before sending the head. Each worker moves through connect,
 * control and upload states, with its own retry rules for each. Results go to an optional report
 * callback, and batchComplate fires once the queue is empty and no worker is left.
 */
package com.tencent.component.upload;

import android.content.Context;
import android.util.Log;

import com.tencent.component.common.NetworkState;
import com.tencent.component.upload.adapter.UploadImageTaskAdapter;
import com.tencent.component.upload.report.DefaultUploadImageReport;
import com.tencent.component.upload.report.ReportObject;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;

public class UploadService {
	
	/**
	 * Both methods are called on worker threads. onUploadReport is called once an adapter finishes
	 * or fails. batchComplate is called from onThreadStop when the queue is empty and the thread
	 * count is zero.
	 */
	public interface OnReportCallback {
		public void onUploadReport(ReportObject obj);
		public void batchComplate();
	}

	/**
	 * Created lazily by g(). Constructing it starts the compress thread, which never ends.
	 */
	private static UploadService instance = null;
	
	private Context context = null;
	private String host = "upload.example";
	private int port1 = 80; 
	private int port2 = 8080;
	/**
	 * Caches the resolved IPv4 address for each network type, indexed by NetworkState's type. With
	 * four slots, a type outside 0..3 throws ArrayIndexOutOfBoundsException.
	 */
	private String[] requestIP = new String[4];
	private LinkedList<UploadBaseTaskAdapter> queueList = null;
	/**
	 * Counts live worker threads. start() increments it and removeTask decrements it, both while
	 * locked on the service. getThreadCount reads it without locking.
	 */
	private Integer threadCount = 0;
	
	private ArrayList<UploadImageTaskAdapter> compressList = new ArrayList<UploadImageTaskAdapter>();
	private Thread compressThread = new Thread(new Runnable(){

		@Override
		public void run() {
			// When the list is empty the thread polls every 500 ms. An exception from start() is
			// swallowed by the outer catch, so the loop keeps going.
			while (true) {
				try {
					UploadImageTaskAdapter tmp = null;
					synchronized (compressList) {
						if (!compressList.isEmpty()) {
							tmp = compressList.remove(0);
						}
					}
					if (tmp != null) {
						// The flag is set only after start() has finished, whether it returned or
						// threw, so the upload worker waiting on it never sends a half-prepared adapter.
						try {
							tmp.start();
						} finally {
							tmp.compressed = true;
						}
					} else {
						Thread.sleep(500);
					}
				} catch (Exception e) {

				}
			}
		}
		
	});
	
	private OnReportCallback reportCallback = null;
	
	/**
	 * Clearing compressed before queuing makes a worker wait for this new compress pass, including
	 * when a requeued adapter comes back through addQueue.
	 */
	public void addAdapter2Compress(UploadImageTaskAdapter adapter) {
		synchronized (compressList) {
			adapter.compressed = false;
			compressList.add(adapter);
		}
	}
	
	private UploadService() {
		if (queueList == null) {
			queueList = new LinkedList<UploadBaseTaskAdapter>();
		}
		
		this.compressThread.setPriority(Thread.MIN_PRIORITY);
		this.compressThread.start();
	}
	public static synchronized UploadService g() {
		if (instance == null) {
			instance = new UploadService();
		}
		return instance;
	}

	/**
	 * The adapter is queued for compression before upload, and then start() may launch a worker.
	 */
	public void addQueue(UploadBaseTaskAdapter adapter) {
		if (adapter instanceof UploadImageTaskAdapter) {
			addAdapter2Compress((UploadImageTaskAdapter) adapter);
		}
		synchronized (queueList) {
			queueList.addLast(adapter);
		}
		start();
	}
	
	/**
	 * The whole batch is appended while the queue lock is held, so get() never sees only part of
	 * the batch.
	 */
	public void addQueueList(ArrayList<UploadBaseTaskAdapter> adapters) {
		synchronized (queueList) {
			for (UploadBaseTaskAdapter adapter : adapters) {
				if (adapter instanceof UploadImageTaskAdapter) {
					addAdapter2Compress((UploadImageTaskAdapter) adapter);
				}
				queueList.addLast(adapter);
			}
			
		}
		start();
	}
	
	public boolean removeQueue(UploadBaseTaskAdapter adapter) {
		boolean result = false;
		synchronized (queueList) {
			result = queueList.remove(adapter);
 		}
		return result;
	}

	/**
	 * Returns null on an empty queue. Workers treat null as the signal to close.
	 */
	private UploadBaseTaskAdapter get() {
		UploadBaseTaskAdapter adapter = null;
		synchronized (queueList) {
			if (queueList.size() == 0) {
				adapter = null;
			} else {
				adapter = queueList.removeFirst();
			}
		}
		return adapter;
	}

	/**
	 * The loop stops at two live workers and is also bounded by the queue size. For example, with
	 * 5 queued and threadCount 1, i=0 starts one thread, threadCount becomes 2, and the loop
	 * stops.
	 */
	private synchronized void start() {
		for (int i = 0; i < queueList.size() && i < 2 && threadCount < 2; i++) {
			Thread t = new Thread(new UploadTask());
			t.setName("UploadTask-" + threadCount);
			threadCount++;
			t.start();
		}
	}

	private void addTask(UploadTask task) {
	}

	private void removeTask(UploadTask task) {
		synchronized (this) {
			threadCount--;
		}
	}

	private int getThreadCount() {
		return threadCount;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return this.context;
	}
	

	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * The first value replaces port1 and the second replaces port2. An empty varargs array throws
	 * on port[0].
	 */
	public void setPort(int... port) {
		if (port != null) {
			this.port1 = port[0];
			if (port.length > 1) {
				this.port2 = port[1];
			}
		}
	}
	
	/**
	 * On a cache miss this resolves host and caches only a 4-byte IPv4 result in dotted form; a
	 * byte of -64 masked with 0xFF prints as 192. Any other address length returns null and caches
	 * nothing. An unknown host returns the host name, also uncached.
	 */
	public String getRequestIPWithDNS() {
		int networkType = NetworkState.g().getNetworkType();
		String ip = requestIP[networkType];
		if (ip == null) {
			long time = System.currentTimeMillis();
			try {
				InetAddress add = InetAddress.getByName(host);
				byte[] bIP = add.getAddress();
				if (bIP.length == 4) {
					StringBuffer buf = new StringBuffer();
					buf.append(bIP[0] & 0xFF);
					buf.append('.');
					buf.append(bIP[1] & 0xFF);
					buf.append('.');
					buf.append(bIP[2] & 0xFF);
					buf.append('.');
					buf.append(bIP[3] & 0xFF);
					ip = buf.toString();
					requestIP[networkType] = ip;
				}
			} catch (UnknownHostException e) {
				ip = this.host;
				e.printStackTrace();
			}
			long l = System.currentTimeMillis() - time;
			
		}
		
		return ip;
	}
	
	

	/**
	 * A worker thread. taskState picks which error handler onErrorConnect uses, and the error
	 * counters are reset each time the worker moves to the next adapter.
	 */
	private class UploadTask extends UploadConnection {

		private static final int TASKSTATE_CONNECT = 0;
		private static final int TASKSTATE_CONTROL = 1;
		private static final int TASKSTATE_UPLOAD = 2;
		private static final int TIMEOUT_CONNECT = 5 * 1000; // 5s
		private static final int TIMEOUT_WRITEREAD = 40 * 1000; // 40s

		private UploadBaseTaskAdapter adapter;
		private int taskState = TASKSTATE_CONNECT;
		
		private int taskConnectErrorCount = 0;
		private int taskControlErrorCount = 0;
		private int taskContentErrorCount = 0;
		private int taskNetworkErrorCount = 0;
		
		private long reportStartTime = 0;
		private int mNetWorkStateWhenStart = 0;
		
		private boolean sendHttpBody = false;
		
		/**
		 * Wait steps that errorNetwork uses while offline when this is the only worker. The steps
		 * add up to 110 s before it gives up.
		 */
		private final long[] networkWait = {5000, 15000, 30000, 30000, 30000};
		
		public UploadTask() {
			setTargetPort(port1);
			setRequestState(TASKSTATE_CONNECT);
		}

		@Override
		protected boolean onThreadStart() {
			UploadService.g().addTask(this);
			// Returns false when the queue is already empty.
			adapter = UploadService.g().get();
			
			return adapter != null;
		}

		@Override
		protected void onStartLoop() {
			reportStartTime = System.currentTimeMillis();
			
			setTargetDomain(host);
			setTimeout(TIMEOUT_CONNECT);
			setTaskState(TASKSTATE_CONNECT);
		}
		
		/**
		 * After a reconnect set up by onRecever code 1 in request state 1, this sends the body
		 * directly. Otherwise it may start another worker and calls onRecever(null) so the adapter
		 * begins with its head.
		 */
		@Override
		public void onFinishConnect() {
			setTimeout(TIMEOUT_WRITEREAD);
			if (sendHttpBody) {
				reportStartTime = System.currentTimeMillis();
				taskControlErrorCount = 0;
				taskNetworkErrorCount = 0;
				setTaskState(TASKSTATE_UPLOAD);
				sender(adapter.getSendBody(), adapter.getPosition(), adapter.getPackSize());
			} else {
				UploadService.g().start();
				onRecever(null);
			}
		}

		@Override
		public void onRecever(byte[] recvData) {
			if (adapter != null) {
				// Result codes: 0 sends the head once compression is done; 1 sends the body; 2
				// does nothing; 3 means success and moves on; 100 is a content error; any other
				// code fails the adapter. For code 1 in request state 1, the body goes on a fresh
				// connection.
				switch (adapter.onCallback(recvData)) {
				case 0:
					reportStartTime = System.currentTimeMillis();
					mNetWorkStateWhenStart = NetworkState.g().getNetworkType();
					taskConnectErrorCount = 0;
					setTaskState(TASKSTATE_CONTROL);
					// Busy-waits in 100 ms steps until the compress thread has run this adapter's
					// start() and set compressed. Only image adapters go to the compress thread
					// (addQueue hands them on); the others are compressed from the start.
					while (!adapter.compressed) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					adapter.start();
						sender(adapter.getSendHead(), 0, adapter.getPackSize());
					break;
				case 1:
					if (getRequestState() == 1) {
						sendHttpBody = true;
						closeConnect();
						retryConnect();
					} else {
						reportStartTime = System.currentTimeMillis();
						sendHttpBody = false;
						taskControlErrorCount = 0;
						taskNetworkErrorCount = 0;
						setTaskState(TASKSTATE_UPLOAD);
						sender(adapter.getSendBody(), adapter.getPosition(), adapter.getPackSize());
					}
					break;
				case 2:
					break;
				case 3:
					sendHttpBody = false;
					nextUpload();
					break;
				case 100:
					errorContent(adapter.getException(), false);
					break;
				default:
					nextUploadForException(adapter.getException(), false);
					break;
				}
			}
		}
		

		@Override
		public void onErrorConnect(UploadException ex) {
			// A return code of 4 is ignored entirely. In the upload state, codes 1, 3, 5 and 6 get
			// one content retry, and any other code fails the adapter.
			if (4 != ex.getRetCode()) {
				sendHttpBody = false;
				switch (taskState) {
				case TASKSTATE_CONNECT:
					errorConnect(ex);
					break;
				case TASKSTATE_CONTROL:
					errorControl(ex);
					break;
				default:
					switch (ex.getRetCode()) {
					case 1:
					case 3:
					case 5:
					case 6:
						errorContent(ex, true);
						break;
					default:
						nextUploadForException(ex, true);
						break;
					}
					break;
				}
			}
		}

		/**
		 * Retry sequence: the first failure retries the same port, the second switches between
		 * port1 and port2, and the third retries the switched port. Each of these waits 5 s first.
		 * From the fourth failure on, errorNetwork decides what happens.
		 */
		private void errorConnect(UploadException ex) {
			taskConnectErrorCount++;
			switch (taskConnectErrorCount) {
			case 1:
			case 3:
				sleep(5000);
				// 重连 1，3 次
				retryConnect();
				break;
			case 2:
				sleep(5000);
				// 切换端口，重连 2 次
				setTargetPort(getTargetPort() == port2 ? port1 : port2);
				retryConnect();
				break;
			default:
				switch (errorNetwork()) {
				case 0:
					// 重新加入队列
					UploadService.g().addQueue(adapter);
					break;
				case 1:
					// 开始重连
					taskControlErrorCount = 0;
					retryConnect();
					break;
				default:
					nextUploadForException(ex, true);
					break;
				}
				break;
			}
		}
		
		/**
		 * The first failure retries, and the second flips the request state between 0 and 1 before
		 * retrying. Each waits 5 s first. From the third failure on, errorNetwork decides.
		 */
		private void errorControl(UploadException ex) {
			taskControlErrorCount++;
			switch (taskControlErrorCount) {
			case 1:
				// 重连一次
				sleep(5000);
				retryConnect();
				break;
			case 2:
				// 切换请求状态，重连 2 次
				sleep(5000);
				setRequestState(getRequestState() == 0 ? 1 : 0);
				retryConnect();
				break;
			default:
				switch (errorNetwork()) {
				case 0:
					// 重新加入队列
					UploadService.g().addQueue(adapter);
					break;
				case 1:
					// 开始重连
					taskControlErrorCount = 0;
					retryConnect();
					break;
				default:
					nextUploadForException(ex, true);
					break;
				}
				break;
			}
		}
		
		/**
		 * Returns 2 (fail the adapter) when the network is up or the waits run out. Returns 0
		 * (requeue) when offline while another worker exists. Returns 1 (reconnect) when the
		 * network comes back during the waits. taskNetworkErrorCount persists, so a later call
		 * only waits through the remaining steps.
		 */
		private int errorNetwork() {
			int result = 2;
			if (!NetworkState.g().isNetworkConnected()) {
				if (UploadService.this.getThreadCount() <= 1) { // 没其他任务
					while (taskNetworkErrorCount < networkWait.length) {
						if (NetworkState.g().isNetworkConnected()) {
							result = 1;
							break;
						}
						sleep(networkWait[taskNetworkErrorCount]);
						taskNetworkErrorCount++;
					}
				} else {
					result = 0;
				}
			}
			
			return result;
		}

		/**
		 * Only the first content error for an adapter is retried, by reconnecting if the
		 * connection closed or by restarting through onRecever(null). The second error fails the
		 * adapter.
		 */
		private void errorContent(UploadException ex, boolean isClosed) {
			taskContentErrorCount++;
			switch (taskContentErrorCount) {
			case 1:
				if (isClosed) {
					retryConnect();
				} else {
					onRecever(null);
				}
				break;
			default:
				nextUploadForException(ex, isClosed);
				break;
			}
		}
		
		/**
		 * Reports the failure, then resets the counters and the request state before taking the
		 * next adapter. If the queue is empty it closes the connection.
		 */
		private void nextUploadForException(UploadException ex, boolean isClosed) {
			adapter.throwException(ex);
			report(ex);
			
			taskConnectErrorCount = 0;
			taskControlErrorCount = 0;
			taskContentErrorCount = 0;
			taskNetworkErrorCount = 0;
			
			setRequestState(0);
			adapter = UploadService.g().get();
			if (adapter == null) {
				closeConnect();
			} else {
				if (isClosed) {
					retryConnect();
				} else {
					onRecever(null);
				}
			}
		}
		
		/**
		 * Same as nextUploadForException, but the request state is kept.
		 */
		private void nextUpload() {
			report(null);
			
			taskConnectErrorCount = 0;
			taskControlErrorCount = 0;
			taskContentErrorCount = 0;
			taskNetworkErrorCount = 0;
			
			adapter = UploadService.g().get();
			if (adapter == null) {
				closeConnect();
			} else {
				onRecever(null);
			}
		}

		private void setTaskState(int state) {
			taskState = state;
		}
		
		@Override
		protected void onThreadStop() {
			// Decrementing first means the check below sees zero when this is the last worker.
			UploadService.g().removeTask(this);
			
			if (UploadService.this.queueList.size() == 0
					&& UploadService.this.getThreadCount() == 0) {
				reportBatchComplate();
			}
		}
		
		private void report(UploadException ex) {
			if (UploadService.this.reportCallback != null) {
				int retCode = 0;
				String errMsg = null;
				if (ex != null) {
					retCode = ex.getRetCode();
					errMsg = Log.getStackTraceString(ex);
				}
				int networkType = NetworkState.g().getNetworkType();
				
				// The report is skipped if the network type changed after the control step began.
				if (mNetWorkStateWhenStart == networkType) {
					long fileSize = adapter.getPackSize();
					UploadService.this.reportCallback.onUploadReport(
							new DefaultUploadImageReport.ImageReportObject(
									networkType, retCode, fileSize,
									reportStartTime, System.currentTimeMillis(),
									errMsg));
				}
			}
		}
		
		private void reportBatchComplate() {
			if (UploadService.this.reportCallback != null) {
				UploadService.this.reportCallback.batchComplate();
			}
		}
		
	}

	/**
	 * Replaces any earlier callback. Passing null turns reports off.
	 */
	public void registerReportCallback(OnReportCallback callback) {
		reportCallback = callback;
	}
}
