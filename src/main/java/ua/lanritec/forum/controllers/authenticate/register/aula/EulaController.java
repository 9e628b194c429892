/*
 * Displays the EULA text as formatted HTML. When the accept button is pressed, it tells the
 * controller that opened it that the EULA was accepted, then pops itself. The generic constructor
 * stores the opener as Conductor's target controller, and the no-arg constructor sets none.
 */
package ua.lanritec.forum.controllers.authenticate.register.aula;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;

public class EulaController extends ToolbarController {

    @BindView(R.id.tv_eula)
    TextView tvEula;

    @BindView(R.id.btn_accept)
    TextView btnAccept;

    /**
     * Conductor recreates controllers through a public no-argument constructor, so this one must
     * stay.
     */
    public EulaController(){

    }

    /**
     * The type bound makes the caller pass a target that is also an EulaAcceptListener, which is
     * what lets acceptEula cast it.
     */
    public <T extends Controller & EulaAcceptListener> EulaController(T target) {
        setTargetController(target);
    }

    @Override
    protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        setOptionsMenuHidden(!changeType.isEnter);
        if (changeType.isEnter) {
            updateTitle();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_eula, container, false);
    }

    @OnClick(R.id.btn_accept)
    void acceptEula() {
        Controller target = getTargetController();
        // When getTargetController() returns null, nothing is reported and the screen stays open.
        if (target != null) {
            ((EulaAcceptListener)target).setEulaAccepted(true);
            // The flag is set before popping, so the opener already holds it when its view is
            // rebuilt.
            getRouter().popCurrentController();
        }
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // Html.fromHtml turns the markup in the eula string resource into styled text.
        tvEula.setText(Html.fromHtml(getResources().getString(R.string.eula)));
    }

    @Override
    protected String getTitle() {
        // Reuses the registration title, so the toolbar heading stays the same on this screen.
        return getApplicationContext().getString(R.string.auth_title_register);
    }

    @Override
    protected MainActivity.Screen getSectionType() {
        return MainActivity.Screen.OTHER;
    }

    public interface EulaAcceptListener{
        void setEulaAccepted(boolean accepted);
    }

}
