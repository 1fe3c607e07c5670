/*
 * Reads Code, Status and Description attributes into the Request in the same way as StatusStarter.
 * On a successful code it also copies the DateTime attribute into the AdGroupList's groupName.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.AdGroupList;
import app.model.Request;
import app.model.StatusCode;

import org.xml.sax.Attributes;

public class StatusDateStarter implements StartElementListener {

        private final Request holder;
        private final AdGroupList recordInfo;

        public StatusDateStarter(ResponseParser parser, Request holder, AdGroupList recordInfo) {
            this.holder = holder;
            this.recordInfo = recordInfo;
        }

        @Override
        public void start(Attributes attributes) {
            String body = attributes.getValue("Code");
            body = (body == null ? "" : body.trim().toString());
            // A missing Code becomes "", and parseInt throws NumberFormatException, so no later
            // line of this method runs.
            holder.kind = StatusCode.fromLegacyCode(Integer.parseInt(body));
            body = attributes.getValue("Status");
            body = (body == null ? "" : body.trim().toString());
            holder.token = body;
            body = attributes.getValue("Description");
            body = (body != null ? body.trim().toString() : "");
            holder.note = body;
            // Only SUCCESS or SUCCESS_WITH_NO_RECORD records the date. Other codes leave groupName
            // as it was, and a missing DateTime attribute stores null, since getValue returns null
            // for an absent attribute.
            if (holder.kind == StatusCode.SUCCESS || holder.kind == StatusCode.SUCCESS_WITH_NO_RECORD) {
                body = attributes.getValue("DateTime");
                recordInfo.groupName = body;
            }
        }


    }
