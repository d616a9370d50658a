/*
 * Stores a report through DataReport, then starts PushService. It advances the main looper by 5 s
 * so the service's report run fires, and finds the upload among the data the StandInServer
 * collected. uploaded() matches a package by its opl1 and opl3 number fields. The server is
 * started and stopped around each test.
 */
package com.tencent.zebra.logic.report;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.zebra.logic.servermanager.PushService;

import DCClientInterface.stDataPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.server.StandInServer;

/** Analytics: what the app reports is uploaded by the push service's report run after its start. */
@RunWith(RobolectricTestRunner.class)
public class DataReportTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the first collected package whose opl3 equals the given value and whose opl1 is
     * "10", or null when none matches yet.
     */
    private stDataPackage uploaded(String opl3) {
        for (stDataPackage p : server.getCollectedData()) {
            if (opl3.equals(p.numData.get("opl3")) && "10".equals(p.numData.get("opl1"))) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void reportIsUploadedByThePushServiceReportRun() throws Exception {
        // ReportInfo.create(10, 45, 4321) shows up in the upload as opl1=10, opl2=45 and
        // opl3=4321.
        ReportInfo info = ReportInfo.create(10, 45, 4321);
        info.setRet(0);
        DataReport.getInstance().report(info);
        // The report must be stored before the service starts, so that the report run finds it.
        until("the report stored", () -> DataReport.getInstance().mStoredData.contains(info));

        // the Application starts the push service; its first start runs the report 5 s later
        Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        // idleFor moves the looper clock 5 s ahead, so the delayed run fires without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        until("the upload", () -> uploaded("4321") != null);

        stDataPackage p = uploaded("4321");
        assertEquals("45", p.numData.get("opl2"));
        assertEquals("0", p.numData.get("ret"));
        assertEquals("V1_AND_WMC_2.4.2_515_YYH_A", p.strData.get("market"));
    }
}
