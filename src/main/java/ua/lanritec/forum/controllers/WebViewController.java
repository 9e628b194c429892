/*
 * Shows a web page inside the toolbar layout. The page id and URL travel in the argument Bundle
 * under "id" and "url". onViewCreated reads them back, enables JavaScript, attaches a
 * WebViewClient that shows a progress overlay while each page loads, and starts loading the URL.
 * On an entering change the options menu is shown, the title is refreshed and the page id goes to
 * selectItem.
 */
package ua.lanritec.forum.controllers;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;

import net.bohush.geometricprogressview.GeometricProgressView;

import ua.lanritec.forum.MainActivity;
import ua.lanritec.forum.R;
import ua.lanritec.forum.helpers.BundleBuilder;
import ua.lanritec.forum.widget.NestedWebView;

public class WebViewController extends ToolbarController {
	@BindView(R.id.webview)
	NestedWebView webview;
	@BindView(R.id.progress)
	FrameLayout progress;
	@BindView(R.id.progress_bar)
	GeometricProgressView progressBar;

	int pageId;
	String url;

	public WebViewController(int pageId, String url) {
		// The two-argument constructor only fills the Bundle, so the Bundle constructor receives
		// the same page id and URL and is the single path by which the values arrive.
		this(new BundleBuilder(new Bundle()).putInt("id", pageId).putString("url", url).getBundle());
	}

	public WebViewController(Bundle args) {
		super(args);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.controller_web_view, container, false);
	}

	@Override
	protected void onChangeStarted(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
		setOptionsMenuHidden(!changeType.isEnter);
		// Only when changeType.isEnter is set does this also refresh the title and pass pageId to
		// selectItem.
		if (changeType.isEnter) {
			setHasOptionsMenu(true);
			updateTitle();
			selectItem(pageId);
		}
	}

	@Override
	protected void onAttach(View view) {
		super.onAttach(view);
	}

	@Override
	protected void onDetach(View view) {
		super.onDetach(view);
		// Once the client is cleared, page events after detach no longer reach progress and
		// progressBar.
		webview.setWebViewClient(null);
	}

	@Override
	protected void onViewCreated(View view) {
		super.onViewCreated(view);

		// pageId and url come only from the args, whichever constructor built the controller.
		pageId = getArgs().getInt("id");
		url = getArgs().getString("url");

		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progress.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Example: with density 2 the 64 dp bar is 128 px, and with a total scroll range
				// of 200 it moves up by 200 / 2 + 128 / 2 = 164 px. The division on the scroll
				// range is an integer division.
				int size = (int) (64 * getResources().getDisplayMetrics().density);
				progressBar.setTranslationY(-(getAppBar().getTotalScrollRange() / 2) - size / 2);
				progress.setVisibility(View.VISIBLE);
			}

			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return false;
			}
		});
		webview.loadUrl(url);
	}

	@Override
	protected String getTitle() {
		return getResources().getString(R.string.title_topics);
	}

	@Override
	protected MainActivity.Screen getSectionType() {
		return MainActivity.Screen.SUBITEM;
	}
}
