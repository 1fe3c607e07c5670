package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.HomeInfoDataModel;

public class ReplacedTextListener implements EndTextElementListener {
    public final HomeInfoDataModel homeInfo;

    public ReplacedTextListener(final ResponseParser owner, final HomeInfoDataModel infoDataModel) {
        this.homeInfo = infoDataModel;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        // Stored in serviceManagerImage after each "&amp;" is turned into "&", so "p &amp; q"
        // becomes "p & q".
        this.homeInfo.serviceManagerImage = body.trim().replaceAll("&amp;", "&");
    }
}
