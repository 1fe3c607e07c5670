package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;
import app.model.Note;

/**
 * Parses the trimmed text as a number and keeps it in the note text (the mobile country code; the
 * position holds the paid flag). Non-numeric text is logged and the text keeps its old value.
 */
public class ContextIntHandler implements EndTextElementListener{

    public final ResponseParser parseContext;
    public final Note target;

    public ContextIntHandler(ResponseParser context, Note target) {
        parseContext = context;
        this.target = target;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            try{
                target.text = String.valueOf(Integer.parseInt(body.trim()));
            }catch(Exception exception){
                Logger.logToMainFile(parseContext.logTag, exception.getMessage());
            }
            
        }
    }
}
