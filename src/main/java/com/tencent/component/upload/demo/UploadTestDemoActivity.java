/*
 * Sets up the upload and network-state singletons with the application context, a server host,
 * ports and an image report callback, then shows a single button as the whole screen. Each click
 * builds two image upload adapters for the same file on external storage and hands them to the
 * upload service queue as one list. The setup in onCreate runs before any click, so the service is
 * configured by the time a list is queued.
 */
package com.tencent.component.upload.demo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.tencent.component.common.NetworkState;
import com.tencent.component.upload.UploadAbstractTaskAdapter;
import com.tencent.component.upload.UploadBaseTaskAdapter;
import com.tencent.component.upload.UploadException;
import com.tencent.component.upload.UploadService;
import com.tencent.component.upload.adapter.UploadImageTaskAdapter;
import com.tencent.component.upload.report.DefaultUploadImageReport;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class UploadTestDemoActivity extends Activity {

    private static final String TAG = UploadTestDemoActivity.class.getName();

    private static DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context is passed rather than the activity, so these long-lived
        // singletons do not keep a reference to this activity after it is destroyed.
        NetworkState.g().setContext(this.getApplicationContext());
        UploadService.g().setContext(this.getApplicationContext());
        // The system property upload.demo.host points the demo at another server (runs and tests
        // set it to 127.0.0.1).
        UploadService.g().setHost(System.getProperty("upload.demo.host", "203.0.113.25"));
        // Both port arguments get the same value, 8080.
        UploadService.g().setPort(8080, 8080);
        // The registered callback gets each finished upload's report and a batch-complete notice.
        // DefaultUploadImageReport buffers the reports and posts them together on batch
        // completion.
        UploadService.g().registerReportCallback(new DefaultUploadImageReport());


        Button btn = new Button(this);
        btn.setText("上传");
        setContentView(btn);

        // Queues two test image uploads on click
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new list is built on every click, so each click queues its own batch of
                // exactly two uploads.
                ArrayList<UploadBaseTaskAdapter> mUploadTestList = new ArrayList<UploadBaseTaskAdapter>();
                for (int i = 0; i < 2; i++) {
                    UploadImageTaskAdapter adapter = new UploadImageTaskAdapter();
                    adapter.setUin(2370296476L);
                    adapter.setRefer("mqzone");
                    adapter.setSyncUpload(0);
                    adapter.setLoginDataWithA2(new byte[0]);
                    adapter.setAlbumId("V14Tlzma484YPV");
                    adapter.setAlbumName("");
                    // The loop index and the current time are appended, so the two uploads from
                    // one click, and uploads from later clicks, get different titles and
                    // descriptions.
                    adapter.setTitle("Titleabcdefedf" + i + System.currentTimeMillis());
                    adapter.setDescription("descabcd" + i + System.currentTimeMillis());
                    adapter.setSyncConfig(0);
                    adapter.setImageSizeType(0);
                    adapter.setBatchType(0);
                    adapter.setBatchId(0L);
                    adapter.setBatchInfo(null);
                    adapter.setExtendInfo(null);
                    // Both adapters point at the same file, b.jpg at the root of external storage.
                    adapter.setUploadFile(new File(Environment.getExternalStorageDirectory() + "/b.jpg"));
                    // Progress and success are ignored. Only an upload error has an effect, and it
                    // just prints the stack trace.
                    adapter.setOnUploadCallbakc(new UploadAbstractTaskAdapter.OnUploadCallback() {

                        @Override
                        public void onUploadProgress(UploadAbstractTaskAdapter adapter, long totalLen, long currentLen) {
                        }

                        @Override
                        public <UploadPicInfoRsp> void onUploadSucceed(UploadAbstractTaskAdapter adapter, UploadPicInfoRsp result) {
                        }

                        @Override
                        public void onUploadError(UploadAbstractTaskAdapter adapter, UploadException e) {
                            e.printStackTrace();
                        }
                    });

                    mUploadTestList.add(adapter);
                }
                // The whole list is handed over in one call rather than queued adapter by adapter.
                UploadService.g().addQueueList(mUploadTestList);
            }
        });
    }
}
