/*
 * Copies the start tag's Code, Status and Description attributes onto the Request supplied at
 * construction, as kind, token and note.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Request;
import app.model.StatusCode;

public class StatusStartListener2 implements StartElementListener
{
    public final Request target;

    public StatusStartListener2(ResponseParser parser, Request target)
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

        // Code goes through Integer.parseInt first, so an absent or non-numeric Code throws
        // NumberFormatException and leaves token and note untouched.
        target.kind =
            StatusCode.fromLegacyCode(
                Integer.parseInt(tmpStr2Alt)
            );

        String tmpStr3 =
            attrs.getValue("Status");

        String tmpStr3Alt =
            (tmpStr3 == null) ? "" : tmpStr3.trim().toString();

        // Absent Status or Description attributes become empty strings here instead of null.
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
