/*
 * Abstract holder of the settings for one shared-element transition. Callers set titles, names,
 * duration, tag, motion state, shared elements and user data through final accessors. Subclasses
 * must supply prepareTransition and may override the empty onReset, onAttach and onDetach hooks
 * and the non-final getters. No method here runs a transition or checks the stored values, and
 * each setter replaces its field as given.
 */
package transition;

import android.os.Bundle;
import android.view.View;

import elements.SharedElement;
import motion.MotionState;

import java.util.List;
import java.util.Map;

public abstract class SharedTransition {
   private View secondaryView;

   private List<SharedElement> sharedElements;

   private String label = null;
   private String exitName = null;
   private String subtitle = null;

   private Object userData = null;

   private String transitionName = null;

   private String title = null;

   /**
    * Boxed so that null can mean a duration that was never set, and getDuration returns that null
    * unchanged.
    */
   private Double duration = null;

   private String tag;
   private View primaryView;
   private MotionState motion;

   private SharedElement enterTransition;

   private boolean enabled;
   private boolean interruptible;
   private boolean reversed;

   /**
    * Created once per instance and never replaced. getExtras hands out this same Bundle, so
    * callers add entries to it directly rather than through a setter.
    */
   private final Bundle extras = new Bundle();

   private float elevation;

   /**
    * The only abstract member: the two maps key views by String, and each subclass decides how to
    * use them with the given view.
    */
   public abstract void prepareTransition(View view, Map<String, View> first, Map<String, View> second);

   public void onReset() {
   }

   public void onAttach(View view) {
   }

   public void onDetach(View view) {
   }

   public final SharedElement getEnterTransition() {
      return this.enterTransition;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   /**
    * Both scale getters return 0 here, and a subclass overrides them to give real start and end
    * scales.
    */
   public float getStartScale() {
      return 0f;
   }

   public float getEndScale() {
      return 0f;
   }

   public float getElevation() {
      return this.elevation;
   }

   public final boolean isInterruptible() {
      return this.interruptible;
   }

   public final void setInterruptible(boolean interruptible) {
      this.interruptible = interruptible;
   }

   public final boolean isReversed() {
      return this.reversed;
   }

   public final void setReversed(boolean reversed) {
      this.reversed = reversed;
   }

   public final String getLabel() {
      return this.label;
   }

   public final void setLabel(String label) {
      this.label = label;
   }

   public final String getTransitionName() {
      return this.transitionName;
   }

   public final void setTransitionName(String transitionName) {
      this.transitionName = transitionName;
   }

   public final String getExitName() {
      return this.exitName;
   }

   public final void setExitName(String exitName) {
      this.exitName = exitName;
   }

   public final String getSubtitle() {
      return this.subtitle;
   }

   public final void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   public final Object getUserData() {
      return this.userData;
   }

   public final void setUserData(Object userData) {
      this.userData = userData;
   }

   public final String getTitle() {
      return this.title;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final Double getDuration() {
      return this.duration;
   }

   public final void setDuration(Double duration) {
      this.duration = duration;
   }

   public final String getTag() {
      return this.tag;
   }

   public final void setTag(String tag) {
      this.tag = tag;
   }

   public final void setEnterTransition(SharedElement enterTransition) {
      this.enterTransition = enterTransition;
   }

   public final Bundle getExtras() {
      return this.extras;
   }

   public final View getSecondaryView() {
      return this.secondaryView;
   }

   /**
    * Not final, unlike most getters here, so a subclass may supply its own primary view.
    */
   public View getPrimaryView() {
      return this.primaryView;
   }

   public final List<SharedElement> getSharedElements() {
      return this.sharedElements;
   }

   public final void setSharedElements(List<SharedElement> sharedElements) {
      this.sharedElements = sharedElements;
   }

   public final MotionState getMotion() {
      return this.motion;
   }

   public final void setMotion(MotionState motion) {
      this.motion = motion;
   }
}
