package selnevik.vms.ui.teo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.config2.AppConfig;

import app.ui.listeners2.ServerSelectionClickListener;
import app.ui.listeners2.ServerSelectionClickListener2;
import app.ui.listeners2.ServerSelectionClickListener3;
import app.ui.listeners2.ServerSelectionClickListener4;

import app.util2.VariantChecks;

import loyaltycommunication.lingerie.R;

/**
 * Compound view that inflates server_selection_view into itself, checks the radio button matching
 * AppConfig.api_environment and shows the current base URL. Each button gets its own click listener,
 * which holds a reference to this view.
 */
public class ServerSelectionView extends LinearLayout {
    public Context context;

    public RadioButton devButton;
    public RadioButton testButton;
    public RadioButton prepodButton;
    public RadioButton liveButton;
    public EditText    userAuthField;
    public TextView    serverLinkView;

    public ServerSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ServerSelectionView.class.getSimpleName();
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View serverSelectionView = inflater.inflate(R.layout.server_selection_view, this, true);

        devButton = serverSelectionView.findViewById(R.id.dev);
        testButton = serverSelectionView.findViewById(R.id.test);
        prepodButton = serverSelectionView.findViewById(R.id.prepod);
        liveButton = serverSelectionView.findViewById(R.id.live);
        userAuthField = serverSelectionView.findViewById(R.id.userauth);
        serverLinkView = serverSelectionView.findViewById(R.id.serverlink);

        // In the no-user-auth variant the field is hidden and never filled; otherwise it starts
        // with AppConfig.userAuthToken.
        if (VariantChecks.isNoUserAuthVariant()) {
            userAuthField.setVisibility(GONE);
        } else {
            userAuthField.setText(AppConfig.userAuthToken);
        }

        // 1 = dev, 2 = test, 3 = pre-production, 4 = live
        switch (AppConfig.api_environment) {
            // An environment value outside 1 to 4 leaves every button unchecked.
            case 1: {
                devButton.setChecked(true);
                break;
            }
            case 2: {
                testButton.setChecked(true);
                break;
            }
            case 3: {
                prepodButton.setChecked(true);
                break;
            }
            case 4: {
                liveButton.setChecked(true);
                break;
            }
        }
        serverLinkView.setText(AppConfig.webapi_base_url);

        devButton.setOnClickListener(new ServerSelectionClickListener(this));

        testButton.setOnClickListener(new ServerSelectionClickListener2(this));

        prepodButton.setOnClickListener(new ServerSelectionClickListener3(this));

        liveButton.setOnClickListener(new ServerSelectionClickListener4(this));
    }

    /**
     * Derives apiBaseUrl and apiSenderId from AppConfig.api_environment, so the environment must be
     * set before this is called. An unknown value keeps the previous URL and sender id.
     */
    public void updateServerSelection() {
        switch (AppConfig.api_environment) {
            case 1: {
                AppConfig.webapi_base_url = "https://dev.mobile-api.example/service.svc";
                AppConfig.senderID = "YOUR_DEV_SENDER_ID";
                break;
            }
            case 2: {
                AppConfig.webapi_base_url = "https://test.mobile-api.example/service.svc";
                AppConfig.senderID = "YOUR_TEST_SENDER_ID";
                break;
            }
            case 3: {
                AppConfig.webapi_base_url = "https://preprod.mobile-api.example/service.svc";
                AppConfig.senderID = "YOUR_PREPROD_SENDER_ID";
                break;
            }
            case 4: {
                AppConfig.webapi_base_url = "https://mobile-api.example/service.svc";
                AppConfig.senderID = "YOUR_LIVE_SENDER_ID";
                break;
            }
        }
        if (!VariantChecks.isNoUserAuthVariant()) {
            // userAuthToken must be non-null here. A key that is blank after trimming leaves the
            // field editable; any other key locks it.
            if (AppConfig.userAuthToken.toString().trim().length() > 0) {
                userAuthField.setEnabled(false);
            } else {
                userAuthField.setEnabled(true);
            }
            userAuthField.setText(AppConfig.userAuthToken);
        }
        // Set after the switch so the label shows the newly chosen URL.
        serverLinkView.setText(AppConfig.webapi_base_url);
    }

    /**
     * Only replaces the stored reference; views already inflated keep the context they were built
     * with.
     */
    public void setContext(Context context) {
        this.context = context;

    }
}
