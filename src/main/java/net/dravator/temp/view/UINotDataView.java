/*
 * A tappable placeholder frame that starts hidden. show() and gone() toggle the whole frame, and a
 * tap anywhere on its inflated content calls the listener's load().
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import net.dravator.d0009.R;

public class UINotDataView extends FrameLayout {

	/**
	 * Used without a null check, so it must be set before the placeholder can be tapped.
	 */
	private IClickLoadListener clickLoadListener;

	public UINotDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Only the attribute constructor calls this, so the view is meant to be created from a layout
	 * file.
	 */
	public void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.not_data_layout, null);

		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clickLoadListener.load();
			}
		});

		addView(view);
		// Hidden at the end of init, so the placeholder appears only after show().
		gone();
	}

	public void show(){
		setVisibility(View.VISIBLE);
	}
	
	public void gone(){
		setVisibility(View.GONE);
	}
	
	
	public void setClickLoadListener(IClickLoadListener clickLoadListener) {
		this.clickLoadListener = clickLoadListener;
	}


	public interface IClickLoadListener{
		public void load();
	}

}
