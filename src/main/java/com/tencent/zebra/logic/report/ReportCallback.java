/*
 * Maps an upload reply to a DataReport.sendMsg code: 1 when the UniPacket decodes to an
 * stRspHeader whose iRet is 0, or when any step in the try block throws; 2 when onErrorWithCode
 * fires. Nothing is sent for a null reply, a reply of four bytes or fewer, a missing header, a
 * nonzero iRet, a string reply or onError.
 */
package com.tencent.zebra.logic.report;

import QualaLio.stRspHeader;

import com.qq.jce.wup.UniPacket;
import com.tencent.zebra.util.http.ResponseCallback;

class ReportCallback
  implements ResponseCallback
{
  final DataReport report;
  
  ReportCallback(DataReport ref)
  {
    this.report = ref;
  }
  
  @Override
  public void onStringResponse(String response, int tag) {}
  
  @Override
  public void onBytesResponse(byte[] response, int tag)
  {
    if ((response == null) || (response.length <= 4)) {
      return;
    }
    try
    {
      UniPacket packet = new UniPacket();
      packet.setEncodeName("UTF-8");
      packet.decode(response);
      stRspHeader header = (stRspHeader)packet.get("stRspHeader");
      if ((header != null) && (header.iRet == 0)) {
        this.report.sendMsg(1);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.report.sendMsg(1);
    }
  }
  
  @Override
  public void onError(Exception e) {}
  
  @Override
  public void onErrorWithCode(Exception e, int code)
  {
    this.report.sendMsg(2);
  }
}
