/*
 * Shows the splash layout and pops itself from the router 1500 ms after its view is created. The
 * pop is posted on a Handler made in onViewCreated, and onDestroyView drops all pending callbacks
 * so the pop cannot run after the view is gone.
 */
package ua.lanritec.forum.controllers.splashscreen;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.controllers.ToolbarController;

public class SplashScreenController extends ToolbarController {

    @BindView(R.id.view)
    View view;


    Handler handler;





    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.controller_splashscreen, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        // Handler() binds to the looper of the thread calling onViewCreated, so the pop runs on
        // that same thread.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getRouter().popController(SplashScreenController.this);
            }
        }, 1500);
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);

        // A null token removes every callback and message of this handler; the null check covers a
        // view destroyed before onViewCreated assigned it.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected MainActivity.Screen getSectionType() {
        return MainActivity.Screen.SPLASHSCREEN;
    }
}
