/*
 * Runs a photo collage editor over a MaskableFrameLayout whose children are MaskImageView slots,
 * one per StylePic, sized and placed from sketch units divided by scale; each slot's photo is the
 * PhotoInfo in its photoTagKey tag. setup must come first, since it supplies maskLayout, the
 * overlay container, bounds and the window offset used by every hit test and overlay. setStyles
 * rebuilds the slots and keeps the earlier photos for refilling, while shuffleFill, placeInSlot,
 * swapSlots and setSlotPhoto load photos through the shared displayOptions. The touch methods
 * record raw points and post MSG_ codes to a handler built around DragTouchHandler. The drag
 * image, selection frame and falling copies live in container, and release nulls the shared state.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;
import android.widget.TextView;

import filter.FilterManager;

import loader.MaskDisplayListener;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.GoodsStyle;
import com.torbedex.casedesign.http.model.PhotoInfo;
import com.torbedex.casedesign.http.model.StylePic;
import com.torbedex.casedesign.view.ui.activity.DesignActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ViewSetNullAware;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;
import java.util.Random;

public class PhotoCollageController {

	/**
	 * What keys the handler messages sent from the touch callbacks.
	 */
	static final int MSG_LONG_PRESS = 1;
	static final int MSG_PRESS_END = 2;
	static final int MSG_DRAG_START = 3;
	static final int MSG_DRAG_END = 4;

	/**
	 * Holds one MaskImageView per style slot: child i matches styles.get(i), and a child's
	 * photoTagKey tag is its PhotoInfo, or null when the slot is empty.
	 */
	MaskableFrameLayout maskLayout;
	DesignActivity activity;
	TextView hintText;
	ImageView dragImage;
	View selectionFrame;
	View placeholderView;
	Animation hintAnimation;
	/**
	 * Slot geometry in sketch units; setStyles replaces it and rebuilds maskLayout to match.
	 */
	ArrayList<StylePic> styles = new ArrayList<StylePic>();
	/**
	 * Side length in pixels that moveDragImage gives the drag image.
	 */
	private int dragImageSize;
	private PointF lastPoint = new PointF();
	PointF downPoint = new PointF();
	PointF upPoint = new PointF();
	PopupWindow menuWindow;
	int hoverIndex = -1;
	/**
	 * The slot showMenu opened the menu for, or -1 for none; setSlotPhoto and setSlotBitmap read
	 * it and reset it.
	 */
	int pendingSlot = -1;
	/**
	 * setStyles resets it to 0 and counts the slots without a mask URL into it.
	 */
	int loadedCount ;

	/**
	 * Fall animations from animateSlotsOut still running; RemoveOnEndListener counts it down.
	 */
	private int pendingAnimations;
	private int menuWidth;
	private int menuHeight;
	private int highlightColor;
	/**
	 * The container's position in its window, taken in setup and subtracted from raw touch
	 * coordinates.
	 */
	private int[] windowOffset = new int[2];
	/**
	 * Sketch units per screen pixel: every StylePic size and position is divided by it.
	 */
	private float scale;
	/**
	 * maskLayout's rectangle inside container, added to slot margins to place overlays in
	 * container coordinates.
	 */
	private Rect bounds;
	private ViewGroup container;
	/**
	 * The last bitmap given to setSlotBitmap that no slot shows; clearHint recycles it.
	 */
	private Bitmap currentBitmap;
	private ArrayList<PhotoInfo> photos;
	/**
	 * Tag key for a slot's PhotoInfo; R.id.view_1 holds the slot's own index.
	 */
	int photoTagKey = R.id.view_2;
	private BitmapProcessor processor;
	private DisplayImageOptions displayOptions;
	private View.OnClickListener menuClickListener;

	public PhotoCollageController(DesignActivity act, int dragSize) {
		activity = act;
		dragImageSize = dragSize;
		highlightColor = activity.getResources().getColor(R.color.sixColor);
		// The handler field is declared at the end of the class; the touch methods post their MSG_
		// codes to it.
		handler = new Handler(new DragTouchHandler(this));

		// One processor instance serves as both pre-processor and post-processor of every slot
		// photo load.
		processor = new MaskBitmapProcessor(this);
		// Built once here; setup does not rebuild these options, and release nulls them.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.preProcessor(processor).postProcessor(processor)
				.displayer(new SimpleBitmapDisplayer()).build();
		menuClickListener = new ToolbarClickListener(this);
	}

	/**
	 * Specifies the holder objects required to display the picture
	 * 
	 * @param layout
	 *            the frame layout with mask support
	 * @param parent
	 *            the parent container to place the dragged view and the
	 *            selection frame
	 * @param rect
	 *            bounds of the layout in its parent
	 * @param scale
	 *            the scale parameter used to translate the sketch's sizes to
	 *            screen sizes
	 * @param placeholder
	 *            the view shown until a style mask is set
	 * @param hint
	 *            the hint view
	 * @param animation
	 *            the animation used to show the hint
	 */
	public void setup(MaskableFrameLayout layout, ViewGroup parent, Rect rect,
			float scale, View placeholder, TextView hint, Animation animation) {
		maskLayout = layout;
		container = parent;
		hintText = hint;
		bounds = rect;
		this.scale = scale;
		hintAnimation = animation;
		placeholderView = placeholder;

		// Forgets the previous frame so beginDrag builds a new one for this container.
		selectionFrame = null;
		// release nulls the points and the offset, so a board set up again needs new ones.
		lastPoint = new PointF();
		downPoint = new PointF();
		upPoint = new PointF();
		windowOffset = new int[2];
		// The container's window position is read once here, and every drag and hit test uses it.
		// It must be taken after the container is laid out.
		container.getLocationInWindow(windowOffset);
	}

	/**
	 * Specifies the photos user picked.
	 * 
	 * @param pics
	 */
	public void setPhotos(ArrayList<PhotoInfo> pics) {
		photos = pics;
	}

	/**
	 * Gather the photos used in current layout
	 * 
	 * @return
	 */
	public ArrayList<PhotoInfo> collectPhotos() {
		int count = maskLayout.getChildCount();

		ArrayList<PhotoInfo> selected = new ArrayList<PhotoInfo>();
		for (int i = 0; i < count; i++) {
			// A non-null tag under photoTagKey marks a filled slot. The list follows the child
			// order.
			PhotoInfo photo = (PhotoInfo) maskLayout.getChildAt(i).getTag(
					photoTagKey);
			if (photo != null) {
				selected.add(photo);
			}
		}
		return selected;
	}

	/**
	 * Packs photos to the front: photos found in children 1 and 3 are reloaded into slots 0 and 1,
	 * and slot 3 is left as it was.
	 */
	public void fillSlotsFromLayout() {
		ArrayList<PhotoInfo> selected = collectPhotos();
		if (selected.size() == 0)
			return;

		int count = selected.size();
		for (int i = 0; i < count; i++) {
			// Assumes there are at least as many styles as collected photos.
			StylePic stylePic = styles.get(i);
			MaskImageView imageView = (MaskImageView) maskLayout.getChildAt(i);
			if (selected.size() > 0) {
				PhotoInfo pic = selected.remove(0);
				imageView.setTag(photoTagKey, pic);
				ImageLoader.getInstance().displayImage(pic.toPath(),
						imageView, displayOptions,
						new MaskDisplayListener(stylePic.MaskFileUrl));
			}
			if (selected.size() == 0)
				break;
		}
	}

	/**
	 * Takes photos from the front of the list and removes each, so the caller's list ends empty
	 * when it has no more photos than slots; extra photos stay in it.
	 */
	void fillSlots(ArrayList<PhotoInfo> photos) {
		if (photos.size() == 0)
			return;

		int count = styles.size();
		for (int i = 0; i < count; i++) {
			StylePic stylePic = styles.get(i);
			MaskImageView imageView = (MaskImageView) maskLayout.getChildAt(i);
			if (photos.size() > 0) {
				PhotoInfo pic = photos.remove(0);
				imageView.setTag(photoTagKey, pic);
				ImageLoader.getInstance().displayImage(pic.toPath(),
						imageView, displayOptions,
						new MaskDisplayListener(stylePic.MaskFileUrl));
			}
			if (photos.size() == 0)
				break;
		}
	}
	

	/**
	 * Sets the mask and slots of the frame layout.
	 * 
	 * @param style
	 */
	public void setStyleMask(int id, GoodsStyle style) {
		// A null style does nothing, keeping the current mask, slots and overlays.
		if (style != null) {
			placeholderView.setVisibility(View.GONE);
			// The old mask goes at once so the previous shape is not shown while the new one
			// loads.
			if (maskLayout != null)
				maskLayout.setMaskHolder(null);
			ImageLoader.getInstance().displayImage(style.MaskFileUrl,
					new ViewSetNullAware(maskLayout),
					MaskDisplayListener.defaultOptions,
					new StyleImageLoadingListener(this, id, style));

			// The drag image and the selection frame refer to slots that are about to be rebuilt.
			removeFromContainer(dragImage);
			removeFromContainer(selectionFrame);
		}
	}
	
	void setStyles( ArrayList<StylePic> pics) {
		if (pics != null) {
			// Photos must be collected before removeAllViews, because collectPhotos reads them
			// from the tags of the current slot views. They are put back into the new slots once
			// every mask has loaded.
			ArrayList<PhotoInfo> collected = collectPhotos();
			styles = pics;
			maskLayout.removeAllViews();
	
			int count = pics.size();
			loadedCount=0;
			// One listener is shared by all slots that have a mask URL, and it is given the total
			// slot count.
			CountingImageLoadingListener listener = new CountingImageLoadingListener(this,count,collected);
			for (int i = 0; i < count; i++) {
				StylePic pic = styles.get(i);
				// Sketch sizes are divided by scale to get screen pixels. For example, W = 600 and
				// scale = 2 give a slot 300 px wide.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						Math.round(pic.W / scale), Math.round(pic.H / scale));
	
				params.leftMargin = Math.round(pic.X / scale);
				params.topMargin = Math.round(pic.Y / scale);
	
				MaskImageView imageView = new MaskImageView(activity);
				// The slot index is stored under R.id.view_1 on each new slot.
				imageView.setTag(R.id.view_1 , Integer.valueOf(i));
	
				imageView.setScaleType(ScaleType.CENTER_CROP);
				maskLayout.addView(imageView, params);
				// A slot without a mask needs no load, so it counts as loaded at once. If every
				// slot lacks a mask, the loading state ends and the photos are refilled here.
				if ( TextUtils.isEmpty(pic.MaskFileUrl) ) {
					loadedCount++;
					if ( loadedCount == count ) {
						activity.hideLoading();
						fillSlots(collected);
					} 
				} else {
					// Only the first slot with a mask URL opens the loading dialog; later slots
					// find it already shown.
					if (!activity.isLoadingShown())
						activity.showLoading(R.string.please_wait,false);
					ImageLoader.getInstance().displayImage(pic.MaskFileUrl,
							new ViewSetNullAware(imageView),
							MaskDisplayListener.defaultOptions, listener);
				}
			}
		}
	}

	public void onItemSelected(int index) {
	}
	
	/**
	 * Fill the image slots randomly with provided photos
	 */
	public void shuffleFill() {
		if (styles == null || photos == null ||styles.size() == 0) return;
		
		// Works on a copy so that the picked photo list itself is never emptied.
		ArrayList<PhotoInfo> pics = new ArrayList<PhotoInfo>(photos.size());
		pics.addAll(photos);
		// Loops over maskLayout's children and reads styles.get(i) for each, so styles needs an
		// entry per child, as setStyles gives.
		int count = maskLayout.getChildCount();
		Random random = new Random();
		for (int i = 0; i < count; i++) {
			MaskImageView imageView = (MaskImageView) maskLayout.getChildAt(i);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageView.setTag(R.id.view_1 , Integer.valueOf(i));
			// Photos are drawn at random without replacement, and the pool is refilled once it is
			// empty. With 3 photos and 5 slots, every photo is used once before any repeats.
			PhotoInfo photo = pics.remove(random.nextInt(pics.size()));
			if ( pics.size() == 0 ) pics.addAll(photos);
			imageView.setTag(photoTagKey, photo);
			// Runs for each slot, so the cached bitmaps are freed before the first new photo
			// shows.
			clearHint();
			ImageLoader.getInstance().displayImage(photo.toPath(), imageView,
					displayOptions,
					new MaskDisplayListener(styles.get(i).MaskFileUrl));
		}
	}

	/**
	 * clean up the slots when shuffle fill a new set of pictures
	 */
	public void animateSlotsOut() {
		// Without picked photos or styles nothing changes, not even the container.
		if (styles == null || photos == null || styles.size() == 0 
				|| photos.size() == 0)
			return;

		// Also removes any drag image and selection frame still in the container.
		container.removeAllViews();
		if (hasFilledSlot()) {
			Random random = new Random();
			ArrayList<ObjectAnimator> animators = new ArrayList<ObjectAnimator>();
			int count = maskLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				MaskImageView src = (MaskImageView) maskLayout.getChildAt(i);
				if (src.getTag(photoTagKey) != null) {
					StylePic pic = styles.get(i);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							Math.round(pic.W / scale),
							Math.round(pic.H / scale));
					// The copies live in the container, not in maskLayout, so the layout's offset
					// within the container is added to the slot margins.
					params.leftMargin = Math.round(pic.X / scale)
							+ bounds.left;
					params.topMargin = Math.round(pic.Y / scale)
							+ bounds.top;

					// A plain ImageView copy carries the slot's drawable, so the slot itself can
					// be cleared while the copy falls.
					ImageView view = new ImageView(activity);
					view.setScaleType(ScaleType.CENTER_CROP);
					view.setLayoutParams(params);
					view.setImageDrawable(src.getDrawable());
					container.addView(view);
					// Drops each copy by the window offset plus the container height, so it ends
					// below the container while it fades and turns up to 89 degrees.
					animators.add(ObjectAnimator
							.ofPropertyValuesHolder(view, 
									PropertyValuesHolder.ofFloat(
											"translationY",
											windowOffset[1]
													+ container
															.getHeight()),
									PropertyValuesHolder.ofFloat(
											"alpha", 0.9f, 0.2f),
									PropertyValuesHolder.ofFloat(
											"rotation",
											random.nextInt(90)))
							.setDuration(1000));
					// The slot is emptied only after its drawable has been handed to the falling
					// copy.
					src.setTag(photoTagKey, null);
					src.setTag(R.id.view_1 , Integer.valueOf(i));
					src.clearImage();
				}
			}

			RemoveOnEndListener listener = new RemoveOnEndListener();
			// One shared listener counts the fall animations down. The overlay container is
			// cleared only when the last of them ends, so the copies stay on screen until every
			// one has finished.
			int size = pendingAnimations = animators.size();
			for (int i = 0; i < size; i++) {
				ObjectAnimator animator = animators.get(i);
				animator.addListener(listener);
				// pendingAnimations is set before any animator starts, so an early end always sees
				// the full count.
				animator.start();
			}

			// The hint returns because every slot that had a photo is now empty.
			hintText.setVisibility(View.VISIBLE);
			hintText.startAnimation(hintAnimation);
		} else {
			// With no filled slot there is nothing to animate away, so the slots are filled at
			// once.
			shuffleFill();
		}
	}

	/**
	 * Test if any of the image slots has been filled
	 * 
	 * @return
	 */
	public boolean hasFilledSlot() {
		// Stops at the first tagged slot; an empty layout returns false.
		boolean hasPhoto = false;
		int count = maskLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			if (maskLayout.getChildAt(i).getTag(photoTagKey) != null) {
				hasPhoto = true;
				break;
			}
		}
		return hasPhoto;
	}

	/**
	 * Loop for detecting the slot where dragged view passes
	 * 
	 * @param view
	 * @param event
	 * @return
	 */
	public boolean onDragTouch(View view, MotionEvent event) {
		if (activity.isBusy())
			return false;

		// Never set to false, so every event that passes the busy check is claimed.
		boolean consumed = true;
		// Masking removes the pointer index bits, so multi-touch down and up actions are not
		// matched here.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Raw coordinates are screen-based; slotIndexAt and moveDragImage subtract
			// windowOffset from them.
			downPoint.x = event.getRawX();
			downPoint.y = event.getRawY();
			// Each new press starts undragged; the move branch reads dragging to decide whether to
			// move the drag image.
			dragging = false;
			longPressPending = true;
			pendingSlot = -1;
			// schedules long click message
			handler.removeMessages(MSG_LONG_PRESS);
			// A press held for 100 ms without being cancelled becomes a long press, which the
			// handler receives as MSG_LONG_PRESS.
			handler.sendEmptyMessageDelayed(MSG_LONG_PRESS, 100);
			break;
		case MotionEvent.ACTION_MOVE:
			lastPoint.x = event.getRawX();
			lastPoint.y = event.getRawY();
			// While dragging, every move repositions the drag image and puts the frame over the
			// slot under the finger.
			if (dragging) {
				moveDragImage(lastPoint.x, lastPoint.y);
				moveSelectionFrame(slotIndexAt(lastPoint.x, lastPoint.y));
				longPressPending = false;
			} else {
				// Before dragging starts, only movement of more than dragSlop (20 px) to the left
				// of the down point cancels the pending long press.
				if (downPoint.x - lastPoint.x > dragSlop) {
					handler.removeMessages(MSG_LONG_PRESS);
					longPressPending = false;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			upPoint.x = event.getRawX();
			upPoint.y = event.getRawY();
			handler.removeMessages(MSG_LONG_PRESS);
			// Sent for both up and cancel, so the handler ends the press either way.
			handler.sendEmptyMessage(MSG_PRESS_END);
			break;
		default:
			break;
		}

		return consumed;
	}

	/**
	 * Loop for detecting the slot where dragged view passes
	 * 
	 * @param view
	 * @param event
	 * @return
	 */
	public boolean onLongPressTouch(View view, MotionEvent event) {
		if (activity.isBusy())
			return false;

		boolean consumed = true;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downPoint.x = event.getRawX();
			downPoint.y = event.getRawY();
			// Unlike onDragTouch, longPressPending is not set here.
			dragging = false;
			// schedules long click message
			handler.removeMessages(MSG_DRAG_START);
			// The touched view rides in the message so the handler knows which view to drag.
			handler.sendMessageDelayed(
					Message.obtain(handler, MSG_DRAG_START, view), 100);
			break;
		case MotionEvent.ACTION_MOVE:
			lastPoint.x = event.getRawX();
			lastPoint.y = event.getRawY();
			if (dragging) {
				moveDragImage(lastPoint.x, lastPoint.y);
				moveSelectionFrame(slotIndexAt(lastPoint.x, lastPoint.y));
				longPressPending = false;
			} else {
				// The same leftward test as onDragTouch, cancelling the pending drag start
				// instead.
				if (downPoint.x - lastPoint.x > dragSlop) {
					handler.removeMessages(MSG_DRAG_START);
					longPressPending = false;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			upPoint.x = event.getRawX();
			upPoint.y = event.getRawY();
			handler.removeMessages(MSG_DRAG_START);
			// MSG_DRAG_END is sent for both up and cancel.
			handler.sendEmptyMessage(MSG_DRAG_END);

			// Gives touch interception back to the parent once the gesture is over.
			view.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}

		return consumed;
	}


	/**
	 * Start dragging real bitmap.
	 * 
	 * @param view
	 *            the picker view
	 * @param x
	 * @param y
	 * 
	 * @return the dragged view
	 */
	@SuppressLint("NewApi")
	public View beginDrag(View view, int index, float x, float y) {
		// Returns null when view is null or gives no drawing cache, and then nothing is added to
		// the container.
		ImageView dragView = null;
		if (view != null) {
			// Clears the pressed state first so the snapshot does not show the pressed look.
			view.setPressed(false);
			view.setDrawingCacheEnabled(true);
			Bitmap cached = view.getDrawingCache();
			if (cached != null) {
				Bitmap viewBitmap = Bitmap.createBitmap(cached);
				// The cache is turned off and recycled once viewBitmap has been taken from it.
				view.setDrawingCacheEnabled(false);
				if (!cached.isRecycled())
					cached.recycle();

				dragImage = new ImageView(activity);
				dragImage.setPadding(0, 0, 0, 0);
				dragImage.setImageBitmap(viewBitmap);
				// setImageAlpha exists from API 16; 150 of 255 leaves the dragged copy about 59%
				// opaque.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					dragImage.setImageAlpha(150);
				else
					dragImage.setAlpha(150);
				dragView = dragImage;
				// The frame is created once per setup and reused by later drags.
				if (selectionFrame == null) {
					selectionFrame = new View(activity);
					selectionFrame
							.setBackgroundResource(R.drawable.rectangle_float_border);
				}
				// -1 makes the first valid slot passed to moveSelectionFrame count as a change, so
				// the frame is always placed then.
				selectionFrame.setTag(R.id.view_1, Integer.valueOf(-1));

				// Must run before the pivot lines below, since it gives dragImage the layout
				// params they read.
				moveDragImage(x, y);
				// Clears leftovers such as falling copies or an old frame before the new drag
				// image is added.
				if (container.getChildCount() > 0)
					container.removeAllViews();

				container.addView(dragImage);

				// The pivot is set at the centre so the pop-up scale, 1 to 1.7 and back to 1.5,
				// grows around the finger.
				ViewHelper.setPivotX(dragImage,
						dragImage.getLayoutParams().width / 2f);
				ViewHelper.setPivotY(dragImage,
						dragImage.getLayoutParams().height / 2f);

				// Over 200 ms the copy grows to 1.7 times its size and settles at 1.5 times.
				ObjectAnimator.ofPropertyValuesHolder(dragImage,
						PropertyValuesHolder.ofFloat("scaleX", 1f, 1.7f, 1.5f),
						PropertyValuesHolder.ofFloat("scaleY", 1f, 1.7f, 1.5f))
						.setDuration(200).start();
			}
		}
		return dragView;
	}

	/**
	 * Swap the tags and pictures of two image view. If the destination slot
	 * contains a photo, we know this is a swapping action, otherwise it is a
	 * moving action.
	 * 
	 * @param src
	 * @param dest
	 */
	void swapSlots(int src, int dest) {
		
		// A negative source, or a drop back on the same slot, does nothing.
		if (src < 0 || src == dest) return;
		// A negative destination means the drop was outside every slot, so the source slot is
		// emptied.
		if ( dest < 0 ) {
			clearSlot(src);
		} else {
			MaskImageView srcSlot = (MaskImageView) maskLayout.getChildAt(src);
			MaskImageView destSlot = (MaskImageView) maskLayout
					.getChildAt(dest);
			// Returns when either index has no child.
			if ( srcSlot == null || destSlot == null ) return;
				
			PhotoInfo pic = (PhotoInfo) srcSlot.getTag(photoTagKey);
			PhotoInfo destPic = (PhotoInfo) destSlot.getTag(photoTagKey);
			// Also returns when both slots are empty, since both tags are then null.
			if ( destPic == pic ) return;
				
	
			// Both slots are emptied first, then each gets the other's photo: slot 0 holding A and
			// an empty slot 2 end empty and A, while with B in slot 2 they swap.
			srcSlot.setTag(photoTagKey, null);
			srcSlot.clearImage();
	
			destSlot.setTag(photoTagKey, null);
			destSlot.clearImage();
	
			// check if source image is still selected
			if (pic != null  && styles.size() > dest) {
				destSlot.setTag(photoTagKey, pic);
				ImageLoader.getInstance().displayImage(pic.toPath(), destSlot,
						displayOptions,
						new MaskDisplayListener(styles.get(dest).MaskFileUrl));
			}
			// Each side is reloaded only when its style entry exists, since its mask URL comes
			// from there.
			if ( destPic != null && styles.size() > src ) {
				srcSlot.setTag(photoTagKey, destPic);
				ImageLoader.getInstance().displayImage(destPic.toPath(),
						srcSlot, displayOptions,
						new MaskDisplayListener(styles.get(src).MaskFileUrl));
			}
		}
	}

	/**
	 * Copy a photo user selected to an image slot
	 * 
	 * @param photoIndex
	 * @param slotIndex
	 */
	void placeInSlot(int photoIndex, int slotIndex) {
		// Negative indexes or a missing layout do nothing; indexes that are too large fail the
		// check below.
		if (slotIndex < 0 || photoIndex < 0
				|| maskLayout == null) return;
		
		MaskImageView maskSlot = (MaskImageView) maskLayout
				.getChildAt(slotIndex);
		if (maskSlot != null && photos != null && photos.size() > photoIndex 
				&& styles.size() > slotIndex ){
			// photoIndex indexes the photo list from setPhotos, not the slots.
			PhotoInfo pic = photos.get(photoIndex);
			// Compared by identity; the same PhotoInfo object already in the slot is not loaded
			// again.
			if (maskSlot.getTag(photoTagKey) == pic)
				return;

			maskSlot.setTag(photoTagKey, pic);
			ImageLoader.getInstance().displayImage(pic.toPath(), maskSlot,
					displayOptions,
					new MaskDisplayListener(styles.get(slotIndex).MaskFileUrl));
			// Hides the hint and frees the cached bitmaps once a slot is filled.
			clearHint();
		}
	}

	/**
	 * Show the photo in a slot
	 * 
	 * @param pic
	 */
	public void setSlotPhoto(PhotoInfo pic) {
		// pendingSlot is set by showMenu and is consumed here exactly once, whether or not the
		// photo is applied.
		int slot = pendingSlot;
		pendingSlot = -1;
		// A null photo, no pending slot or a slot beyond styles returns with no change.
		if ( slot < 0 || pic == null || styles.size() <= slot ) return;
		
		MaskImageView maskSlot = (MaskImageView) maskLayout
				.getChildAt(slot);
		if ( maskSlot == null ) return;
		
		PhotoInfo photo = (PhotoInfo) maskSlot.getTag(photoTagKey);
		// The photo is replaced only when the slot already holds one from a different library
		// entry. An empty slot is left unchanged.
		if ( photo != null && pic.LibraryId != photo.LibraryId ) {
			maskSlot.clearImage();
			maskSlot.setTag(photoTagKey, pic);
			ImageLoader.getInstance().displayImage(pic.toPath(), maskSlot,
					displayOptions,
					new MaskDisplayListener(styles.get(slot).MaskFileUrl));
		}
	}

	/**
	 * Show the bitmap in current pending image slot.
	 * @param bitmap
	 *            the bitmap to display in the slot
	 */
	public void setSlotBitmap(Bitmap bitmap) {
		// Kept even when a filter is applied, so the unfiltered bitmap stays reachable through
		// getCurrentBitmap and is recycled by the next clearHint.
		currentBitmap = bitmap;

		int slot = pendingSlot;
		pendingSlot = -1;

		// Without a pending slot nothing shows the bitmap, so it is recycled here.
		if (slot < 0) {
			if (bitmap != null && !bitmap.isRecycled())
				bitmap.recycle();
		} else {
			// A null bitmap or a slot beyond the children shows nothing, and a non-null bitmap
			// then stays in currentBitmap.
			if ( bitmap != null && slot < maskLayout.getChildCount() ) {
				ImageView maskSlot = ((ImageView) maskLayout.getChildAt(slot));
				// A filter type other than 0 shows the filtered result instead of the given
				// bitmap.
				if (FilterManager.getInstance().getFilterType() != 0)
					maskSlot.setImageBitmap(FilterManager.getInstance().applyFilter(bitmap));
				else {
					// The slot shows the bitmap itself, so clearHint must not recycle it.
					currentBitmap = null;
					maskSlot.setImageBitmap(bitmap);
				}
			}
		}
	}

	public Bitmap getCurrentBitmap() {
		return currentBitmap;
	}

	/**
	 * index must be a valid child index; an empty slot gives null.
	 */
	PhotoInfo getPhotoAt(int index) {
		return (PhotoInfo) ((ImageView) maskLayout.getChildAt(index))
				.getTag(photoTagKey);
	}

	/**
	 * A missing child is skipped; otherwise the slot empties and the hint shows again.
	 */
	void clearSlot(int index) {
		MaskImageView maskSlot = ((MaskImageView) maskLayout.getChildAt(index));
		if ( maskSlot != null ) {
			maskSlot.setTag(photoTagKey, null);
			maskSlot.clearImage();
			hintText.setVisibility(View.VISIBLE);
			hintText.startAnimation(hintAnimation);
		}
	}

	/**
	 * Resize the bitmap if it is too large for the slot
	 * 
	 * @param source
	 * @param index
	 * @return
	 */
	private Bitmap fitBitmapToSlot(Bitmap source, int index) {
		Bitmap bitmapToShow = source;
		if (styles.size() > index) {
			StylePic pic = styles.get(index);
			// Slots of zero width or height are never resized. When a thumbnail is made, the
			// source is recycled, so callers must use only the returned bitmap. For example, W =
			// 600 and scale = 2 turn an 800x600 source into a 300-wide thumbnail.
			if (pic.W != 0 && pic.H != 0) {
				int width = Math.round(pic.W / scale);
				int height = Math.round(pic.H / scale);
				// Only shrinks: a source within both limits is returned as it is, while a larger
				// one is scaled and centre-cropped to exactly width x height by extractThumbnail.
				if (source.getWidth() > width || source.getHeight() > height) {
					Bitmap tmp = ThumbnailUtils.extractThumbnail(source, width,
							height);
					if (tmp != null) {
						source.recycle();
						bitmapToShow = tmp;
					}
				}
			}
		}
		return bitmapToShow;
	}

	/**
	 * Test the slot index with given coordinates
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public int slotIndexAt(float x, float y) {
		// Returns the first slot whose area holds the point, so with overlapping slots the lower
		// index wins. Returns -1 when no slot matches.
		int result = -1;
		// Turns raw touch coordinates into maskLayout-local ones by removing the container's
		// window offset and the layout's bounds within it.
		x -= bounds.left + windowOffset[0];
		y -= bounds.top + windowOffset[1];

		int count = styles.size();
		for (int i = 0; i < count; i++) {
			if (styles.get(i).isInArea(scale, x, y)) {
				result = i;
				break;
			}
		}

		return result;
	}

	private void moveDragImage(float x, float y) {
		if (dragImage != null) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dragImage
					.getLayoutParams();
			// The first call creates the params; later calls reuse them and reset the size.
			if (params == null)
				params = new FrameLayout.LayoutParams(dragImageSize,
						dragImageSize);
			else {
				params.width = dragImageSize;
				params.height = dragImageSize;
			}

			// Centres the drag image on the finger. With size 100, x = 500 and an offset of 0, the
			// left margin is 450.
			params.setMargins(
					Math.round(x - windowOffset[0] - (params.width / 2f)),
					Math.round(y - windowOffset[1] - (params.height / 2f)), 0, 0);
			dragImage.setLayoutParams(params);
		}
	}

	private void moveSelectionFrame(int index) {
		// Does nothing before beginDrag has made the frame or before setup.
		if (selectionFrame == null || container == null)
			return;

		// The out-of-range index is stored so that moving back onto the previous slot counts as a
		// change and shows the frame again.
		if (index < 0 || maskLayout == null
				|| index >= maskLayout.getChildCount()) {
			selectionFrame.setVisibility(View.GONE);
			selectionFrame.setTag(R.id.view_1, Integer.valueOf(index));
			return;
		}

		// Reads the Integer tag that beginDrag set to -1, so any frame reaching here carries one.
		int prevIndex = ((Integer) selectionFrame.getTag(R.id.view_1))
				.intValue();
		// Repeated moves over the same slot skip the layout work.
		if (index != prevIndex) {
			selectionFrame.setTag(R.id.view_1, index);
			FrameLayout.LayoutParams src = (FrameLayout.LayoutParams) maskLayout
					.getChildAt(index).getLayoutParams();

			FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) selectionFrame
					.getLayoutParams();
			// The frame copies the slot's size, and its margins shifted by bounds, since it lives
			// in the container.
			if (frameParams == null) {
				frameParams = new FrameLayout.LayoutParams(src.width,
						src.height);
				frameParams.leftMargin = src.leftMargin + bounds.left;
				frameParams.topMargin = src.topMargin + bounds.top;
				selectionFrame.setLayoutParams(frameParams);
			} else if (frameParams.width != src.width
					|| frameParams.height != src.height
					|| frameParams.leftMargin != (src.leftMargin + bounds.left)
					|| frameParams.topMargin != (src.topMargin + bounds.top)) {
				frameParams.width = src.width;
				frameParams.height = src.height;
				frameParams.leftMargin = src.leftMargin + bounds.left;
				frameParams.topMargin = src.topMargin + bounds.top;

				selectionFrame.setLayoutParams(frameParams);
			}

			// Added to the container only on first use.
			if (container.indexOfChild(selectionFrame) == -1)
				container.addView(selectionFrame);
			selectionFrame.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("NewApi")
	final void showMenu(int slot) {
		// A negative slot, a missing child or an empty slot opens no menu.
		if (slot < 0)
			return;
		ImageView imageView = ((ImageView) maskLayout.getChildAt(slot));
		if ( imageView == null || imageView.getTag(photoTagKey) == null) return;
			
		// The single popup is reused: it is dismissed before being shown again and created only
		// the first time.
		if (menuWindow != null)
			menuWindow.dismiss();
		else
			createMenu();

		// The content is measured once, lazily, with unspecified specs, and the size is cached for
		// later placements.
		if (menuWidth <= 0 || menuHeight <= 0) {
			View content = menuWindow.getContentView();
			content.measure(0, 0);
			menuWidth = content.getMeasuredWidth();
			menuHeight = content.getMeasuredHeight();
		}

		int[] loc = new int[2];
		// Example: a slot 200 px wide at screen x 100 with a 120 px menu gives a left edge of 100
		// + 40 = 140.
		imageView.getLocationOnScreen(loc);
		// Centres the menu horizontally over the slot and lifts it by half its height above the
		// slot's top edge.
		menuWindow.showAtLocation(imageView, Gravity.NO_GRAVITY, loc[0]
				+ ((imageView.getWidth() - menuWidth) / 2), loc[1]
				- (menuHeight / 2));
		// Records the slot that the menu actions and the later setSlotPhoto or setSlotBitmap calls
		// apply to.
		pendingSlot = slot;
	}

	private void createMenu() {
		// Builds the popup only once; later calls find menuWindow set and do nothing.
		if (menuWindow == null) {
			View menuView = LayoutInflater.from(activity).inflate(
					R.layout.pop_design_menu, null);
			menuWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background is required for outside touches to dismiss the popup on older Android
			// versions.
			menuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Focusable so the popup gets touches and key events and closes on an outside touch.
			menuWindow.setFocusable(true);
			menuWindow.setTouchable(true);
			menuWindow.setOutsideTouchable(true);
			menuView.setFocusableInTouchMode(true);
			// All three icons share menuClickListener.
			menuView.findViewById(R.id.ivIcon0).setOnClickListener(
					menuClickListener);
			menuView.findViewById(R.id.ivIcon1).setOnClickListener(
					menuClickListener);
			menuView.findViewById(R.id.ivIcon2).setOnClickListener(
					menuClickListener);
		}
	}

	void animateOut(ImageView imageView, int where) {
		if (imageView != null && container != null) {
			// 1 makes the view fall and spin away, 2 fades it out, and any other value removes it
			// at once.
			switch (where) {
			case 1:
				// The view drops below the container, fades and turns to between 50 and 179
				// degrees over 800 ms.
				Random r = new Random();
				ObjectAnimator oa = ObjectAnimator
						.ofPropertyValuesHolder(
								imageView,
								PropertyValuesHolder.ofFloat("translationY",
										windowOffset[1] + container.getHeight()),
								PropertyValuesHolder.ofFloat("alpha", 0.9f,
										0f),
								PropertyValuesHolder.ofFloat("rotation",
										r.nextInt(130) + 50)).setDuration(800);
				oa.addListener(new EndAnimatorListener(this, imageView));
				oa.start();
				break;
			case 2:
				// Fades from full to no opacity with the animator's default duration.
				oa = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
				oa.addListener(new FadeOutEndListener(this, imageView));
				oa.start();
				break;
			default:
				removeFromContainer(imageView);
				break;
			}
		} else
			removeFromContainer(imageView);
	}

	/**
	 * Accepts nulls, so callers may pass a dragImage or selectionFrame that was never made.
	 */
	void removeFromContainer(View view) {
		if (container != null && view != null) {
			container.removeView(view);
		}
	}

	/**
	 * The touch and layout methods read the points and offsets nulled here, so this is the last
	 * call on the board until setup runs again.
	 */
	public void release() {
		removeFromContainer(dragImage);
		removeFromContainer(selectionFrame);
		bounds = null;

		lastPoint = null;
		downPoint = null;
		upPoint = null;
		windowOffset = null;
		// Only the constructor creates these two, so setup does not bring them back.
		processor = null;
		displayOptions = null;

		if (menuWindow != null) {
			menuWindow.dismiss();
			menuWindow = null;
		}

	}

	/**
	 * Inner class so it can reach pendingAnimations and container; animateSlotsOut shares one
	 * instance across all its animators.
	 */
	class RemoveOnEndListener extends AnimatorListenerAdapter {
		@Override
		public void onAnimationEnd(Animator animation) {
			pendingAnimations--;
			// Uses <= 0 so that an extra end callback cannot leave the overlays in place.
			if (pendingAnimations <= 0) {
				// Clears every container child, including any drag image or frame added meanwhile.
				container.removeAllViews();
			}
		}
	}

	private void clearHint() {
		hintText.setVisibility(View.GONE);
		hintText.clearAnimation();

		// Filling a slot frees the shared bitmap cached by MaskDisplayListener and the current
		// bitmap that no slot shows, and both references are nulled.
		if (MaskDisplayListener.cachedBitmap != null
				&& !MaskDisplayListener.cachedBitmap.isRecycled()) {
			MaskDisplayListener.cachedBitmap.recycle();
			MaskDisplayListener.cachedBitmap = null;
		}

		if (currentBitmap != null && !currentBitmap.isRecycled()) {
			currentBitmap.recycle();
			currentBitmap = null;
		}
	}

	/**
	 * Pixels of leftward movement allowed before a pending long press or drag start is cancelled.
	 */
	private final int dragSlop = 20;
	/**
	 * Reset on each press by the touch methods; while true, moves drag the image and the selection
	 * frame.
	 */
	boolean dragging = false;
	/**
	 * Set on a press in onDragTouch and cleared when movement cancels the press or a drag moves.
	 */
	boolean longPressPending = false;
	/**
	 * Created in the constructor around a DragTouchHandler; the touch methods post and remove
	 * their MSG_ codes on it.
	 */
	private Handler handler;
}
