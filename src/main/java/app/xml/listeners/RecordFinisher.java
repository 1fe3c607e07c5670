/*
 * At element end, sets the AdGroupList given to the constructor as the Request's payload.
 * StatusDateStarter may have written its groupName earlier.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.AdGroupList;
import app.model.Request;

public class RecordFinisher implements EndElementListener {

        private final Request holder;
        private final AdGroupList recordInfo;

        public RecordFinisher(ResponseParser parser, Request holder, AdGroupList recordInfo) {
            this.holder = holder;
            this.recordInfo = recordInfo;
        }

        @Override
        public void end() {
            holder.setPayload(recordInfo);
        }


    }
