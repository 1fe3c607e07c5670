/*
 * Reads the Code, Status and Description attributes when the element starts and stores them on the
 * Request supplied at construction as kind, token and note.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Request;
import app.model.StatusCode;

public class StatusAttrStartListener implements StartElementListener
{
    public final Request target;

    public StatusAttrStartListener(ResponseParser parser, Request target)
    {
        this.target = target;
    }

    @Override
    public void start(Attributes attrs)
    {
        String tmpStr2 =
            attrs.getValue("Code");

        String tmpStr2Alt =
            (tmpStr2 == null) ? "" : tmpStr2.trim().toString();

        // A missing Code becomes "" and, like non-numeric text, makes Integer.parseInt throw
        // NumberFormatException before token and note are set.
        target.kind =
            StatusCode.fromLegacyCode(
                Integer.parseInt(tmpStr2Alt)
            );

        String tmpStr3 =
            attrs.getValue("Status");

        String tmpStr3Alt =
            (tmpStr3 == null) ? "" : tmpStr3.trim().toString();

        // Missing Status or Description attributes are stored as empty strings, not null.
        target.token =
            tmpStr3Alt;

        String tmpStr4 =
            attrs.getValue("Description");

        String tmpStr4Alt =
            (tmpStr4 == null) ? "" : tmpStr4.trim().toString();

        target.note =
            tmpStr4Alt;
    }
}
