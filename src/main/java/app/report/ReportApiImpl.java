package app.report;

import android.content.Context;

import app.model.ReportEvent;
import app.model.ReportMapper;
import app.model.ReportResponse;
import app.rpc.ReportClient;
import app.rpc.ReportClientFactory;
import app.rpc.ReportClientImpl;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public final class ReportApiImpl implements ReportApi {

    public static ReportApi instance;
    public static ReportClient client;

    /**
     * A null context returns null even when an instance already exists.
     */
    public static ReportApi getInstance(Context context, String clientVersion) {
        if (context == null) {
            return null;
        }

        // Only the first call with a context creates the client, so later clientVersion values are
        // ignored.
        if (instance == null) {
            client = ReportClientFactory.create(context, clientVersion);
            instance = new ReportApiImpl();
        }
        return instance;
    }

    @Override
    public boolean logCollect(String content) throws JSONException {
        // The client must be a ReportClientImpl, and getInstance must have run first because
        // client is static.
        return ((ReportClientImpl) client).logCollect(content);
    }

    @Override
    public ReportResponse report(ReportEvent reportEvent) throws InterruptedException {
        DataReportRequest reportRequest = ReportMapper.toRequest(reportEvent);
        ReportResponse reportResponse = ReportMapper.toResponse(((ReportClientImpl) client).reportData(reportRequest));
        return reportResponse;
    }
}
