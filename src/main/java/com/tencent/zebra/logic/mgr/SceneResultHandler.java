/*
 * Receives weather results for a LocationInfoManager. onDataLoaded reports success, timestamps the
 * record, sets the owner's flag from whether the weather phenomena changed, replaces weatherInfo,
 * notifies the main handler and the UI, then saves the record to the database. onProgress reports
 * the status and forwards progress to the main handler as message 10012.
 */
package com.tencent.zebra.logic.mgr;

import android.os.Message;

import com.tencent.zebra.data.database.CityWeatherRecord;
import com.tencent.zebra.data.database.DatabaseHelper2;
import com.tencent.zebra.logic.action.AppServices;
import com.tencent.zebra.logic.mgr.listener.RemoteDataListener;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.logic.report.store.ReportManager;

class SceneResultHandler implements RemoteDataListener {

    final LocationInfoManager owner;

    SceneResultHandler(LocationInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDataLoaded(CityWeatherRecord data) {
        if (data != null) {
            if (owner.poiGetTicket != null) {
                ReportManager.getInstance().fillCommonFields(owner.poiGetTicket, 0);
            }

            try {
                ReportInfo reportInfo = ReportInfo.create(10, 33);
                reportInfo.setRet(0);
                DataReport.getInstance().report(reportInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            data.setTimestamp(System.currentTimeMillis());
            // owner.flag is set when the phenomena differ from the previously stored record.
            Object oldPhenomena = owner.weatherInfo != null ? owner.weatherInfo.getWeatherPhenomena() : null;
            Object newPhenomena = data.getWeatherPhenomena();
            // The null checks cover both sides: no old phenomena with new ones present gives true,
            // both null gives false.
            if (newPhenomena == null ? oldPhenomena != null : !newPhenomena.equals(oldPhenomena)) {
                owner.flag = true;
            } else {
                owner.flag = false;
            }
            // Replaced only after the comparison, so the comparison sees the previous record.
            owner.weatherInfo = data;

            if (owner.mainHandler != null) {
                owner.mainHandler.obtainMessage(10006)
                        .sendToTarget();
            }
            AppServices.getInstance().refreshLocationUi();

            // Saved after the UI was notified, so listeners read the new record from the owner
            // before it is stored.
            DatabaseHelper2.getInstance().saveCityWeather(data);
        }
    }

    @Override
    public void onProgress(int progress, int status) {
        try {
            ReportInfo reportInfo = ReportInfo.create(10, 33);
            reportInfo.setRet(status);
            DataReport.getInstance().report(reportInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (owner.mainHandler != null) {
            Message msg = owner.mainHandler
                    .obtainMessage(10012);
            msg.arg1 = progress;
            msg.sendToTarget();
        }
    }
}
