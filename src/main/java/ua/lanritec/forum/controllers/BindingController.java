/*
 * Base for Conductor controllers whose views are bound with ButterKnife. onCreateView gets the
 * view from the subclass's createView, binds this controller's annotated fields and click handlers
 * to it, and then calls onViewCreated, so subclasses can use bound views in that hook.
 * onDestroyView releases the binding.
 */
package ua.lanritec.forum.controllers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.Controller;

public abstract class BindingController extends Controller {
	private Unbinder unbinder;

	protected BindingController() {
	}

	protected BindingController(Bundle args) {
		super(args);
	}

	protected abstract View createView(LayoutInflater inflater, ViewGroup container);

	protected void onViewCreated(View view) {
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = createView(inflater, container);
		unbinder = ButterKnife.bind(this, view);
		this.onViewCreated(view);
		return view;
	}

	@Override
	protected void onDestroyView(View view) {
		super.onDestroyView(view);
		// The binding is released together with the view and the reference is cleared; the next
		// onCreateView stores a new binding for the new view.
		unbinder.unbind();
		unbinder = null;
	}

}
