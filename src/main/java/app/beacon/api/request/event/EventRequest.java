/*
 * Posts a batch of events as a JSON body to the collect endpoint. buildCall serializes the batch
 * with Gson and sets the content type to JSON with an explicit UTF-8 charset. It then hands the
 * encoded bytes to EventService.
 */
package app.beacon.api.request.event;

import java.nio.charset.Charset;

import app.beacon.api.request.Request;
import app.beacon.api.service.EventService;
import com.beacon.sdk.android.common.model.EventBatch;
import com.google.gson.Gson;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import retrofit2.Call;

public class EventRequest extends Request<Void> {

    public final EventService service;
    public final EventBatch body;
    public final Gson gson = new Gson();

    public EventRequest(EventService service, EventBatch body) {
        this.service = service;
        this.body = body;
    }

    @Override
    public Call<Void> buildCall() {
        // The batch is serialized on each buildCall, so changes made to the batch object show up
        // in the next call.
        String json = gson.toJson(body);
        MediaType contentType = MediaType.parse("application/json");
        Charset charset = Util.UTF_8;
        // The parsed type carries no charset parameter, so the first branch runs and the header
        // becomes "application/json; charset=utf-8".
        if (contentType != null) {
            Charset c = contentType.charset((Charset) null);
            if (c == null) {
                charset = Util.UTF_8;
                contentType = MediaType.parse(contentType + "; charset=utf-8");
            } else {
                charset = c;
            }
        }
        // Encodes with the same charset named in the header, so the bytes match what the content
        // type declares.
        byte[] content = json.getBytes(charset);
        RequestBody requestBody = RequestBody.create(contentType, content);
        return service.collectEvents(requestBody);
    }
}
