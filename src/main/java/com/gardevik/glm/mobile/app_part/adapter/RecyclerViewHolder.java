/*
 * Wraps one inflated item view and offers fluent setters that find a child by ID and change it,
 * each returning the holder so calls can be chained. get either inflates a fresh view for a layout
 * or, when handed a view it built earlier, recovers that holder from the view's tag, which the
 * constructor stores. Every child lookup goes through getView, which caches found views in a
 * SparseArray keyed by ID so repeated binds skip findViewById.
 */
package com.gardevik.glm.mobile.app_part.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Cache of child views by ID, filled lazily by getView and never cleared; it stays valid
	 * because it belongs to the single mConvertView.
	 */
	private SparseArray<View> mViews;
	private View mConvertView;
	private Context mContext;
	private int mPosition;
	private int mLayoutId;

	public RecyclerViewHolder(Context context, View itemView, ViewGroup parent, int position) {
		super(itemView);
		this.mContext = context;
		this.mConvertView = itemView;
		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		// Storing the holder as the view's tag is what lets get recover it when the same view is
		// passed back in.
		mConvertView.setTag(this);
	}

	/**
	 * A non-null convertView must have been built by this method or this constructor, because its
	 * tag is cast straight back to RecyclerViewHolder; layoutId is used only when a new view is
	 * inflated.
	 */
	public static RecyclerViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {

		if (convertView == null) {
			View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			RecyclerViewHolder holder = new RecyclerViewHolder(context, itemView, parent, position);
			// mLayoutId is set only on this path, so a holder built by calling the constructor
			// directly reports 0 from getLayoutId.
			holder.mLayoutId = layoutId;
			return holder;
		}
		RecyclerViewHolder holder = (RecyclerViewHolder) convertView.getTag();
		// Ensure view positions are updated accordingly on bind
		holder.updatePosition(position);
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public int getLayoutId() {
		return mLayoutId;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		// A missing ID leaves null in the cache, so the next call searches again and the setters
		// below would fail on the null view; every ID passed must exist in this item's layout.
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked: asking for the wrong type compiles but throws ClassCastException
		// where the result is used.
		return (T) view;
	}

	// Turns all recognizable patterns in the text into links
	public RecyclerViewHolder linkify(int viewId) {
		TextView view = getView(viewId);
		Linkify.addLinks(view, Linkify.ALL);
		return this;
	}

	@SuppressLint("NewApi")
	public RecyclerViewHolder setAlpha(int viewId, float value) {
		getView(viewId).setAlpha(value);
		return this;
	}

	public RecyclerViewHolder setBackgroundColor(int viewId, int color) {
		View view = getView(viewId);
		view.setBackgroundColor(color);
		return this;
	}

	public RecyclerViewHolder setBackgroundRes(int viewId, int backgroundRes) {
		View view = getView(viewId);
		view.setBackgroundResource(backgroundRes);
		return this;
	}

	public RecyclerViewHolder setChecked(int viewId, boolean checked) {
		// The child must implement Checkable, or this cast throws.
		Checkable view = (Checkable) getView(viewId);
		view.setChecked(checked);
		return this;
	}

	public RecyclerViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
		ImageView view = (ImageView) getView(viewId);
		view.setImageBitmap(bitmap);
		return this;
	}

	public RecyclerViewHolder setImageDrawable(int viewId, Drawable drawable) {
		ImageView view = (ImageView) getView(viewId);
		view.setImageDrawable(drawable);
		return this;
	}

	public RecyclerViewHolder setImageResource(int viewId, int imageResId) {
		ImageView view = (ImageView) getView(viewId);
		view.setImageResource(imageResId);
		return this;
	}

	public RecyclerViewHolder setMax(int viewId, int max) {
		ProgressBar view = (ProgressBar) getView(viewId);
		view.setMax(max);
		return this;
	}

	public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		return this;
	}

	public RecyclerViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
		getView(viewId).setOnLongClickListener(listener);
		return this;
	}

	public RecyclerViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
		getView(viewId).setOnTouchListener(listener);
		return this;
	}

	public RecyclerViewHolder setProgress(int viewId, int progress) {
		ProgressBar view = (ProgressBar) getView(viewId);
		view.setProgress(progress);
		return this;
	}

	public RecyclerViewHolder setProgress(int viewId, int progress, int max) {
		ProgressBar view = (ProgressBar) getView(viewId);
		// Max is set before progress because ProgressBar clamps progress to the current max: with
		// old max 100, new max 200 and progress 150, the other order would leave the bar at 100.
		view.setMax(max);
		view.setProgress(progress);
		return this;
	}

	public RecyclerViewHolder setRating(int viewId, float rating) {
		RatingBar view = (RatingBar) getView(viewId);
		view.setRating(rating);
		return this;
	}

	public RecyclerViewHolder setRating(int viewId, float rating, int max) {
		RatingBar view = (RatingBar) getView(viewId);
		// Max goes first so the rating is turned into progress against the new max rather than the
		// old one.
		view.setMax(max);
		view.setRating(rating);
		return this;
	}

	public RecyclerViewHolder setTag(int viewId, Object tag) {
		View view = getView(viewId);
		view.setTag(tag);
		return this;
	}

	/**
	 * Sets a keyed tag on the child view with the given ID.
	 */
	public RecyclerViewHolder setTag(int viewId, int key, Object tag) {
		View view = getView(viewId);
		view.setTag(key, tag);
		return this;
	}

	public RecyclerViewHolder setText(int viewId, String text) {
		TextView view = (TextView) getView(viewId);
		view.setText(text);
		return this;
	}

	public RecyclerViewHolder setTextColor(int viewId, int color) {
		TextView view = (TextView) getView(viewId);
		view.setTextColor(color);
		return this;
	}

	public RecyclerViewHolder setTextColorRes(int viewId, int colorRes) {
		TextView view = (TextView) getView(viewId);
		// colorRes is a resource ID resolved through the stored context; an already-resolved color
		// value passed here would be looked up as an ID.
		view.setTextColor(mContext.getResources().getColor(colorRes));
		return this;
	}

	public RecyclerViewHolder setTypeface(Typeface typeface, int... viewId) {
		// An empty viewId array changes nothing and still returns the holder.
		for (int id : viewId) {
			TextView view = (TextView) getView(id);
			view.setTypeface(typeface);
			// OR-ing in the subpixel flag keeps any paint flags already set on the view.
			view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		}
		return this;
	}

	public RecyclerViewHolder setVisible(int viewId, boolean visible) {
		View view = getView(viewId);
		// Hidden views use GONE, not INVISIBLE, so they stop taking space in the layout.
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	/**
	 * Only overwrites the stored position; get calls it when a view is reused so the holder
	 * carries the latest bind's position.
	 */
	public void updatePosition(int position) {
		mPosition = position;
	}
}
