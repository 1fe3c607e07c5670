/*
 * At element end, sets the Note passed to the constructor as the Request's payload. Setters such
 * as MessageSetter must write into that same Note instance before this runs.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Note;
import app.model.Request;

public class MessageFinisher implements EndElementListener {

        private final Request holder;
        private final Note messageInfo;

        public MessageFinisher(ResponseParser parser, Request holder, Note messageInfo) {
            this.holder = holder;
            this.messageInfo = messageInfo;
        }

        @Override
        public void end() {
            holder.setPayload(messageInfo);
        }


    }
