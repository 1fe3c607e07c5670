/*
 * Reads the response status from the element's attributes into the shared Request. Code is mapped
 * through StatusCode.fromLegacyCode, while Status and Description are stored trimmed, with a
 * missing attribute stored as an empty string.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Request;
import app.model.StatusCode;

import org.xml.sax.Attributes;

public class CodeStarter implements StartElementListener {

        private final Request holder;

        public CodeStarter(ResponseParser parser, Request holder) {
            this.holder = holder;
        }

        @Override
        public void start(Attributes attributes) {
            String body = attributes.getValue("Code");
            body = (body == null ? "" : body.trim().toString());
            // A missing Code becomes "" and, like non-numeric text, makes parseInt throw
            // NumberFormatException before Status and Description are read.
            holder.kind = StatusCode.fromLegacyCode(Integer.parseInt(body));
            body = attributes.getValue("Status");
            body = (body == null ? "" : body.trim().toString());
            holder.token = body;
            body = attributes.getValue("Description");
            body = (body != null ? body.trim().toString() : "");
            holder.note = body;
        }


    }
