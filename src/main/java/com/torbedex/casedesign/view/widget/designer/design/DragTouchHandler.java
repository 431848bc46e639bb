/*
 * Handles the Handler messages that drive drag and drop across a PhotoCollageController's slots. A
 * long press starts dragging a filled slot's photo, and MSG_DRAG_START starts dragging a photo
 * from outside the slots; both set the controller's dragging flag and hoverIndex. The matching
 * release message swaps or places the photo at the slot under upPoint and removes the selection
 * frame. It then animates the drag image out when no slot was hit, or removes it, and resets
 * dragging and hoverIndex to -1. Every branch returns false.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torbedex.casedesign.R;
import com.umeng.analytics.MobclickAgent;

class DragTouchHandler implements Handler.Callback {
    final PhotoCollageController outer;
    DragTouchHandler(PhotoCollageController outer) {
        super();
        this.outer = outer;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        MaskImageView view;
        int toPosition;
        switch(msg.what) {
            // long press on a filled slot: start dragging its photo
            case PhotoCollageController.MSG_LONG_PRESS: {
                // getChildAt(-1) returns null. The >= 0 test below is evaluated before
                // view.getTag, so an index of -1 never dereferences that null.
                int dragStartPosition = this.outer.slotIndexAt(this.outer.downPoint.x, this.outer.downPoint.y);
                view = (MaskImageView) this.outer.maskLayout.getChildAt(dragStartPosition);
                // A drag starts only for a slot holding a photo tagged under photoTagKey, and only
                // when beginDrag returns non-null.
                if(dragStartPosition >= 0 && view.getTag(this.outer.photoTagKey) != null && this.outer.beginDrag(view, dragStartPosition, this.outer.downPoint.x, this.outer.downPoint.y) != null) {
                    this.outer.dragging = true;
                    // hoverIndex keeps the source slot so that the release in MSG_PRESS_END swaps
                    // from it.
                    this.outer.hoverIndex = dragStartPosition;
                    MobclickAgent.onEvent(this.outer.activity.getApplicationContext(), "400002");
                }
                else {
                    // Both outcomes return false, so the message is reported as unhandled either
                    // way.
                    return false;
                }
                
                return false;
            }
            // touch released after dragging a slot or a long press
            case PhotoCollageController.MSG_PRESS_END: {
                // Reads upPoint, which must already hold the release coordinates when this message
                // arrives.
                toPosition = this.outer.slotIndexAt(this.outer.upPoint.x, this.outer.upPoint.y);
                if(this.outer.dragging) {
                    // hoverIndex still holds the source slot set at long press. toPosition may be
                    // -1 and is passed on as is.
                    this.outer.swapSlots(this.outer.hoverIndex, toPosition);
                }
                else if(this.outer.longPressPending) {
                    // With no drag but a pending long press, the menu opens for the slot under the
                    // finger, which may be -1.
                    this.outer.showMenu(toPosition);
                }
                
                this.outer.removeFromContainer(this.outer.selectionFrame);
                // Released off the slots: the drag image is animated out with argument 1 instead
                // of being removed at once. The hint reappears when no slot holds a photo.
                if(toPosition == -1) {
                    this.outer.animateOut(this.outer.dragImage, 1);
                    if(!this.outer.hasFilledSlot()) {
                        this.outer.hintText.setVisibility(View.VISIBLE);
                        this.outer.hintText.startAnimation(this.outer.hintAnimation);
                    }
                    
                    this.outer.dragging = false;
                    this.outer.longPressPending = false;
                    this.outer.hoverIndex = -1;
                    return false;
                }
                
                // Released on a slot: the drag image is removed without animation.
                this.outer.removeFromContainer(this.outer.dragImage);
                this.outer.dragging = false;
                this.outer.longPressPending = false;
                this.outer.hoverIndex = -1;
                return false;
            }
            // drag started from a photo outside the slots
            case PhotoCollageController.MSG_DRAG_START: {
                View dragView = (View) msg.obj;
                // msg.obj must be the dragged View, and its R.id.view_1 tag must hold an Integer,
                // or the unboxing below throws.
                if(dragView != null && this.outer.beginDrag(dragView, -1, this.outer.downPoint.x, this.outer.downPoint.y) != null) {
                    this.outer.dragging = true;
                    // For outside drags, hoverIndex holds the view's R.id.view_1 integer rather
                    // than a slot position, and placeInSlot receives it as the source.
                    this.outer.hoverIndex = ((Integer)dragView.getTag(R.id.view_1)).intValue();
                    // Keeps the ancestors from intercepting the rest of the gesture while the drag
                    // runs.
                    dragView.getParent().requestDisallowInterceptTouchEvent(true);
                    MobclickAgent.onEvent(this.outer.activity.getApplicationContext(), "400002");
                }
                else {
                    return false;
                }
                
                return false;
            }
            // touch released after dragging an outside photo
            case PhotoCollageController.MSG_DRAG_END: {
                // Places the photo only during an active drag with a non-negative hoverIndex.
                // Otherwise toPosition is forced to -1, and the drag image is simply removed
                // below.
                if(this.outer.dragging && this.outer.hoverIndex >= 0) {
                    toPosition = this.outer.slotIndexAt(this.outer.upPoint.x, this.outer.upPoint.y);
                    this.outer.placeInSlot(this.outer.hoverIndex, toPosition);
                }
                else {
                    toPosition = -1;
                }
                
                this.outer.removeFromContainer(this.outer.selectionFrame);
                // Animates out with argument 2 only when a real drag missed every slot.
                if(this.outer.dragging && this.outer.hoverIndex >= 0 && toPosition == -1) {
                    this.outer.animateOut(this.outer.dragImage, 2);
                    this.outer.dragging = false;
                    this.outer.hoverIndex = -1;
                    return false;
                }
                
                this.outer.removeFromContainer(this.outer.dragImage);
                this.outer.dragging = false;
                this.outer.hoverIndex = -1;
                return false;
            }
        }
        
        return false;
    }
}
