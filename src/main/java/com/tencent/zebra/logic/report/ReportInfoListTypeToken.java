/*
 * Gson type token that fixes List<ReportInfo> so that readData can deserialize the saved report
 * list.
 */
package com.tencent.zebra.logic.report;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 锁定泛型T的类型
 */
public class ReportInfoListTypeToken extends TypeToken<List<ReportInfo>> {
    final DataReport dataReport;
    public ReportInfoListTypeToken(DataReport dataReport) {
        this.dataReport = dataReport;
    }
}
