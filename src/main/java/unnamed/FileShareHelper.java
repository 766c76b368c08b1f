/*
 * Collects unrelated static helpers alongside abstract layout and scroll hooks for subclasses. One
 * group builds printable voucher HTML in a fixed order: buildVoucherHtml opens the document and
 * header, callers append body markup such as buildInfoBox boxes, and buildSignatureFooter closes
 * body and html. loadHtmlInWebView then renders the result in a WebView that is never attached to
 * a layout. Another group tints CheckableImageButton icons inside a TextInputLayout, sets their
 * focus flags, and resolves theme integers and motion easing. The rest are general runtime
 * helpers: copying collections to arrays, hex digits, stack-trace trimming, closing with
 * suppressed errors, and bounded parsing of JVM system properties.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.PathParser;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.eltatro.erp.R;
import com.eltatro.erp.data.SessionManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.ShapePath;
import com.google.android.material.textfield.TextInputLayout;

import java.io.Closeable;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import kotlin.ExceptionsKt;
import kotlin.UninitializedPropertyAccessException;
import kotlin.text.CharsKt;

public abstract class FileShareHelper {
   /**
    * Lowercase hex digits indexed by value, so HEX_DIGITS[11] is 'b'; hexDigitValue does the
    * reverse lookup and also accepts uppercase.
    */
   public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
   /**
    * Shared zero-length result that collectionToArray returns for empty input; having no slots, it
    * cannot be altered by callers.
    */
   public static final Object[] EMPTY_ARRAY = new Object[0];
   /**
    * Five named MultiCallback constants built with the same second argument 15; each is a separate
    * instance, so they differ by identity even though that argument matches.
    */
   public static final MultiCallback COMPLETING_ALREADY = new MultiCallback("COMPLETING_ALREADY", 15);
   public static final MultiCallback COMPLETING_WAITING_CHILDREN = new MultiCallback("COMPLETING_WAITING_CHILDREN", 15);
   public static final MultiCallback COMPLETING_RETRY = new MultiCallback("COMPLETING_RETRY", 15);
   public static final MultiCallback TOO_LATE_TO_CANCEL = new MultiCallback("TOO_LATE_TO_CANCEL", 15);
   public static final MultiCallback SEALED = new MultiCallback("SEALED", 15);
   /**
    * One-entry attribute array holding android.R.attr.stateListAnimator, in the int[] form that
    * styled-attribute lookups take.
    */
   public static final int[] STATE_LIST_ANIMATOR_ATTRS = new int[] {android.R.attr.stateListAnimator};

   /**
    * True only when value begins with functionName plus '(' and ends with ')'. For example,
    * 'path(M0 0)' matches 'path' but ' path(x)' with a leading space does not; the text between
    * the parentheses is not checked.
    */
   public static boolean isFunctionCall(String value, String functionName) {
      return value.startsWith(functionName + "(") && value.endsWith(")");
   }

   /**
    * Returns only the opening part of a voucher page: the doctype, the shared print stylesheet and
    * the header div. Body and html are left open, so callers append content and finish with
    * buildSignatureFooter. Company name, document type and subtitles are escaped, and the title
    * goes through htmlEscapeOrEmpty, so a null title prints as empty.
    */
   public static String buildVoucherHtml(Context context, String documentType, String title, String... subtitles) {
      SessionManager session = new SessionManager(context);
      // The stylesheet defines every class the other builders emit, such as box, eyebrow, sign and
      // foot. Markup from buildInfoBox or buildSignatureFooter therefore renders as intended only
      // under this head.
      StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset='utf-8'><style>@page{size:A4 portrait;margin:10mm}*{-webkit-print-color-adjust:exact;print-color-adjust:exact;box-sizing:border-box}body{font-family:'Segoe UI',Arial,sans-serif;color:#0f172a;font-size:10.5px;margin:0}.head{display:flex;justify-content:space-between;align-items:flex-start;border-bottom:2px solid #0f172a;padding-bottom:8px;margin-bottom:10px}.eyebrow{font-size:9px;font-weight:800;letter-spacing:.12em;text-transform:uppercase;color:#475569}h1{font-size:19px;font-weight:900;margin:3px 0}.muted{color:#64748b}.small{font-size:9px;color:#64748b}.boxes{display:flex;gap:6px;margin-bottom:8px}.box{flex:1;border:1px solid #cbd5e1;border-radius:8px;padding:6px 9px}.box b{display:block;font-size:13px;margin-top:1px}.parts{display:flex;flex-wrap:wrap;gap:4px 14px;font-size:10px;margin-bottom:8px;color:#334155}table{width:100%;border-collapse:collapse}th{background:#f1f5f9;text-align:left;font-size:8.5px;font-weight:800;text-transform:uppercase;letter-spacing:.05em;padding:5px 6px;border-bottom:1.5px solid #cbd5e1;color:#334155}td{padding:5px 6px;border-bottom:1px solid #e2e8f0;vertical-align:top;font-size:10px}tr{page-break-inside:avoid}thead{display:table-header-group}.num{text-align:right;white-space:nowrap}.pos{color:#047857;font-weight:800}.neg{color:#be123c;font-weight:800}.total td{background:#f8fafc;font-weight:900;border-top:1.5px solid #0f172a}.sign{margin-top:34px;display:flex;justify-content:space-between}.sign div{width:38%;border-top:1px solid #0f172a;padding-top:3px;text-align:center;font-size:10px}.foot{margin-top:12px;display:flex;justify-content:space-between;font-size:9px;color:#64748b}.kv{width:100%;margin:8px 0}.kv th{width:32%;background:#f8fafc;text-transform:none;font-size:10px;letter-spacing:0}</style></head><body><div class='head'><div><div class='eyebrow'>");
      html.append(TextUtils.htmlEncode(session.getCompanyName()));
      html.append(" · ");
      html.append(TextUtils.htmlEncode(documentType));
      html.append("</div><h1>");
      html.append(htmlEscapeOrEmpty(title));
      html.append("</h1>");
      int count = subtitles.length;

      // Null or empty subtitles are skipped, so callers can pass optional lines by position
      // without leaving empty divs.
      for(int index = 0; index < count; ++index) {
         String subtitle = subtitles[index];
         if (!TextUtils.isEmpty(subtitle)) {
            html.append("<div class='muted'>");
            html.append(TextUtils.htmlEncode(subtitle));
            html.append("</div>");
         }
      }

      html.append("<div class='muted'>Printed ");
      // The timestamp is taken at build time with the pattern dd MMM yyyy, hh:mm a in Locale.US,
      // so month names and AM/PM stay in English whatever the device locale.
      html.append((new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US)).format(new Date()));
      html.append("</div></div>");
      // The logo URL is read from the session preferences, and when it is unset or empty no img
      // tag is written. Escaping keeps a quote inside the URL from closing the src attribute.
      String logoUrl = session.prefs.getString("company_logo_url", null);
      if (!TextUtils.isEmpty(logoUrl)) {
         html.append("<img src='");
         html.append(htmlEscapeOrEmpty(logoUrl));
         html.append("' alt='' style='height:52px'>");
      }

      // Closes the head div opened at the start; body and html stay open for the caller.
      html.append("</div>");
      return html.toString();
   }

   /**
    * Shows a progress toast, then requests the voucher asynchronously through enqueue. The
    * response goes to a MultiCallback built with this context and argument 16; this method itself
    * renders nothing.
    */
   public static void printVoucher(Context context, String voucherType, int voucherId) {
      Toast.makeText(context, "Preparing the voucher…", Toast.LENGTH_SHORT).show();
      ApiClientFactory.getApi(new SessionManager(context)).getVoucher(voucherType, voucherId).enqueue(new MultiCallback(context, 16));
   }

   /**
    * PrintingWebViewClient receives the view and the job name and reacts to the load. The
    * session's server URL serves as base URL, so relative links in the HTML resolve against the
    * server.
    */
   public static void loadHtmlInWebView(Context context, String jobName, String html) {
      WebView webView = new WebView(context);
      webView.getSettings().setLoadsImagesAutomatically(true);
      webView.setWebViewClient(new PrintingWebViewClient(context, webView, jobName));
      webView.loadDataWithBaseURL((new SessionManager(context)).serverUrl, html, "text/html", "UTF-8", null);
   }

   /**
    * Freezes a stateful tint to the one color for the current combined state of layout and button,
    * then applies it to a wrapped, mutated icon. It does nothing when there is no drawable or the
    * tint is null or stateless; applyTintToDrawable also covers those cases.
    */
   public static void applyStatefulTint(TextInputLayout layout, CheckableImageButton button, ColorStateList tint) {
      Drawable drawable = button.getDrawable();
      if (button.getDrawable() != null && tint != null && tint.isStateful()) {
         int[] layoutState = layout.getDrawableState();
         int[] buttonState = button.getDrawableState();
         int layoutStateLength = layoutState.length;
         // Layout states come first, then the button's. For example, [focused] plus [checked]
         // gives [focused, checked], so the tint can match a state of either view.
         int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
         System.arraycopy(buttonState, 0, mergedState, layoutStateLength, buttonState.length);
         int color = tint.getColorForState(mergedState, tint.getDefaultColor());
         // mutate keeps the tint from spreading to other drawables that share the same resource
         // state.
         Drawable tinted = DrawableCompat.wrap(drawable).mutate();
         DrawableCompat.setTintList(tinted, ColorStateList.valueOf(color));
         button.setImageDrawable(tinted);
      }

   }

   /**
    * Always throws UnsupportedOperationException, so any call that reaches it fails at runtime.
    */
   public static void reifiedCallNotSupported() {
      throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
   }

   /**
    * Returns a decimal integer theme attribute, or defaultValue when the attribute cannot be
    * resolved.
    */
   public static int resolveIntAttr(Context context, int attrId, int defaultValue) {
      TypedValue value = MaterialAttributes.resolve(context, attrId);
      int result;
      // Hex, boolean or reference values fall back to defaultValue.
      if (value != null && value.type == TypedValue.TYPE_INT_DEC) {
         result = value.data;
      } else {
         result = defaultValue;
      }

      return result;
   }

   /**
    * An unresolved attribute yields the default, and a non-string value throws. A string written
    * as cubic-bezier(...) or path(...) is parsed into a PathInterpolator; any other string is
    * loaded as an interpolator resource by its resourceId.
    */
   public static TimeInterpolator resolveMotionInterpolator(Context context, int attrId, TimeInterpolator defaultInterpolator) {
      TypedValue value = new TypedValue();
      if (!context.getTheme().resolveAttribute(attrId, value, true)) {
         return defaultInterpolator;
      } else if (value.type != 3) {
         throw new IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
      } else {
         String easing = String.valueOf(value.string);
         if (!isFunctionCall(easing, "cubic-bezier") && !isFunctionCall(easing, "path")) {
            return AnimationUtils.loadInterpolator(context, value.resourceId);
         } else {
            String[] controlPoints;
            if (isFunctionCall(easing, "cubic-bezier")) {
               // 13 is the length of 'cubic-bezier('. So 'cubic-bezier(0.2,0,0,1)' yields the four
               // parts 0.2, 0, 0 and 1, passed in order as x1, y1, x2, y2.
               controlPoints = easing.substring(13, easing.length() - 1).split(",");
               if (controlPoints.length != 4) {
                  StringBuilder message = new StringBuilder("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ");
                  throw new IllegalArgumentException(message.append(controlPoints.length).toString());
               } else {
                  // Each part must parse as a float within 0..1, or parseControlPoint throws.
                  return PathInterpolatorCompat.create(parseControlPoint(controlPoints, 0), parseControlPoint(controlPoints, 1), parseControlPoint(controlPoints, 2), parseControlPoint(controlPoints, 3));
               }
            } else if (isFunctionCall(easing, "path")) {
               // 5 is the length of 'path(', leaving only the path data for PathParser.
               return PathInterpolatorCompat.create(PathParser.createPathFromPathData(easing.substring(5, easing.length() - 1)));
            } else {
               throw new IllegalArgumentException("Invalid motion easing type: ".concat(easing));
            }
         }
      }
   }

   public abstract int getMarginStart(ViewGroup.MarginLayoutParams params);

   public abstract int getMarginEnd(ViewGroup.MarginLayoutParams params);

   public abstract void setMarginTop(ViewGroup.MarginLayoutParams params, int margin);

   /**
    * Formats only the magnitude, rounded to whole units with US digit grouping. 1234567.6 gives
    * 'Rs 1,234,568' and -50 gives 'Rs 50', so callers must show the sign some other way.
    */
   public static String formatRupees(double amount) {
      Locale locale = Locale.US;
      Object[] args = new Object[]{Math.abs(amount)};
      String formatted = String.format(locale, "%,.0f", Arrays.copyOf(args, args.length));
      return "Rs ".concat(formatted);
   }

   /**
    * Removes every frame down to and including the last one whose class is className, so the trace
    * starts at that class's caller. For example, frames [X, Helper, Helper, Caller] with className
    * Helper keep only [Caller]. When no frame matches, lastIndex stays -1 and the whole trace is
    * kept.
    */
   public static void trimStackTrace(RuntimeException exception, String className) {
      StackTraceElement[] stackTrace = exception.getStackTrace();
      int length = stackTrace.length;
      int lastIndex = -1;

      for(int index = 0; index < length; ++index) {
         if (className.equals(stackTrace[index].getClassName())) {
            lastIndex = index;
         }
      }

      StackTraceElement[] trimmed = Arrays.copyOfRange(stackTrace, lastIndex + 1, length);
      exception.setStackTrace(trimmed);
   }

   /**
    * Installs a StateListAnimator that moves elevation between 0 and the given value over a
    * duration read from resources.
    */
   public static void setAppBarElevationAnimator(AppBarLayout appBar, float elevation) {
      long duration = (long)appBar.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
      StateListAnimator animator = new StateListAnimator();
      // StateListAnimator plays the first state set that matches, and this set needs all three
      // listed states. It must come before the plain enabled set, or a liftable bar would take the
      // raised elevation.
      int[] liftableState = new int[]{android.R.attr.state_enabled, R.attr.state_liftable, -2130904047};
      animator.addState(liftableState, ObjectAnimator.ofFloat(appBar, "elevation", new float[]{0.0F}).setDuration(duration));
      animator.addState(new int[]{android.R.attr.state_enabled}, ObjectAnimator.ofFloat(appBar, "elevation", new float[]{elevation}).setDuration(duration));
      // The empty state set matches anything left over, such as a disabled bar, and drops
      // elevation to 0 with no animation.
      animator.addState(new int[0], ObjectAnimator.ofFloat(appBar, "elevation", new float[]{0.0F}).setDuration(0L));
      appBar.setStateListAnimator(animator);
   }

   /**
    * The button is focusable when it has a click listener or a non-null long-click listener, and
    * clickable and pressable only with a click listener. Unfocusable buttons get ViewCompat's 'no'
    * accessibility importance (2), which hides them from accessibility services; focusable ones
    * get 'yes' (1).
    */
   public static void updateClickableFocus(CheckableImageButton button, View.OnLongClickListener listener) {
      boolean hasClickListeners = ViewCompat.hasOnClickListeners(button);
      int importance = 1;
      boolean hasLongClickListener;
      if (listener != null) {
         hasLongClickListener = true;
      } else {
         hasLongClickListener = false;
      }

      boolean focusable;
      if (!hasClickListeners && !hasLongClickListener) {
         focusable = false;
      } else {
         focusable = true;
      }

      button.setFocusable(focusable);
      button.setClickable(hasClickListeners);
      button.setPressable(hasClickListeners);
      button.setLongClickable(hasLongClickListener);
      if (!focusable) {
         importance = 2;
      }

      ViewCompat.setImportantForAccessibility(button, importance);
   }

   /**
    * Out-of-bounds ends are checked first and throw IndexOutOfBoundsException; a reversed but
    * in-bounds range throws IllegalArgumentException. For example, (2, 5, 4) fails the bounds
    * test, (3, 2, 4) fails the order test, and (2, 2, 4) passes as an empty range.
    */
   public static void checkRangeIndices(int fromIndex, int toIndex, int size) {
      if (fromIndex < 0 || toIndex > size) {
         throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
      } else if (fromIndex > toIndex) {
         throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
      }
   }

   public abstract float getScaleForState(int state);

   /**
    * Closes what buildVoucherHtml opened. It writes a signature row with the label and 'For' plus
    * the company name, then a footer with the company name and note, then the closing body and
    * html tags. A null footerNote renders as empty.
    */
   public static String buildSignatureFooter(Context context, String signatoryLabel, String footerNote) {
      String companyName = (new SessionManager(context)).getCompanyName();
      return "<div class='sign'><div>" + TextUtils.htmlEncode(signatoryLabel) + "</div><div>For " + TextUtils.htmlEncode(companyName) + "</div></div><div class='foot'><span>" + TextUtils.htmlEncode(companyName) + "</span><span>" + htmlEscapeOrEmpty(footerNote) + "</span></div></body></html>";
   }

   /**
    * Closes closeable after a block that ended with cause, or ended normally when cause is null.
    * With no cause, a close failure propagates through rethrowUnchecked, even a checked one. With
    * a cause, the close failure is attached to cause as suppressed and swallowed, so the original
    * exception wins. A null closeable does nothing.
    */
   public static final void closeFinally(Closeable closeable, Throwable cause) {
      try {
         if (closeable != null) {
            if (cause == null) {
               closeable.close();
               return;
            }

            try {
               closeable.close();
               return;
            } catch (Throwable closeError) {
               ExceptionsKt.addSuppressed(cause, closeError);
               return;
            }
         }
      } catch (Throwable error) {
         throw rethrowUnchecked(error);
      }
   }

   public abstract int getScrollRange();

   /**
    * The 8 bit of flags selects Integer.MAX_VALUE as the upper bound instead of 2097150, and the
    * lower bound is always 1. Both bounds fit in an int, so casting the checked result back cannot
    * lose data.
    */
   public static int getSystemIntProperty(int defaultValue, int flags, String propertyName) {
      int maxValue;
      if ((flags & 8) != 0) {
         maxValue = Integer.MAX_VALUE;
      } else {
         maxValue = 2097150;
      }

      return (int)getSystemLongProperty((long)defaultValue, 1L, (long)maxValue, propertyName);
   }

   /**
    * Three-way comparison that returns exactly -1, 0 or 1 and uses no subtraction that could
    * overflow.
    */
   public static int compareInts(int first, int second) {
      byte result;
      if (first < second) {
         result = -1;
      } else if (first == second) {
         result = 0;
      } else {
         result = 1;
      }

      return result;
   }

   public abstract void setMargins(ViewGroup.MarginLayoutParams params, int start, int end);

   /**
    * Maps 0 to FIT_XY, 1 to FIT_START, 2 to FIT_CENTER, 3 to FIT_END, 5 to CENTER_CROP and 6 to
    * CENTER_INSIDE. 4 and every other value, negatives included, give CENTER.
    */
   public static ImageView.ScaleType getType(int index) {
      if (index != 0) {
         if (index != 1) {
            if (index != 2) {
               if (index != 3) {
                  if (index != 5) {
                     if (index != 6) {
                        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER;
                        return scaleType;
                     } else {
                        return ImageView.ScaleType.CENTER_INSIDE;
                     }
                  } else {
                     return ImageView.ScaleType.CENTER_CROP;
                  }
               } else {
                  return ImageView.ScaleType.FIT_END;
               }
            } else {
               return ImageView.ScaleType.FIT_CENTER;
            }
         } else {
            return ImageView.ScaleType.FIT_START;
         }
      } else {
         return ImageView.ScaleType.FIT_XY;
      }
   }

   /**
    * Null becomes the empty string instead of being passed to TextUtils.htmlEncode.
    */
   public static String htmlEscapeOrEmpty(String value) {
      if (value == null) {
         return "";
      } else {
         return TextUtils.htmlEncode(value);
      }
   }

   /**
    * Bounds are inclusive, so 0 and 1 pass while 1.2 throws. A non-numeric part makes
    * Float.parseFloat throw NumberFormatException instead.
    */
   public static float parseControlPoint(String[] controlPoints, int index) {
      float value = Float.parseFloat(controlPoints[index]);
      if (value >= 0.0F && value <= 1.0F) {
         return value;
      } else {
         StringBuilder message = new StringBuilder("Motion easing control point value must be between 0 and 1; instead got: ");
         throw new IllegalArgumentException(message.append(value).toString());
      }
   }

   public abstract int getCollapsedHeight();

   public abstract int getTopInset();

   public abstract int getViewOffset(View view);

   public abstract int getBehaviorOffset(CoordinatorLayout layout);

   public abstract boolean isPastThreshold(float value);

   public abstract boolean isFlingVelocity(float velocityX, float velocityY);

   public abstract boolean canSwipeView(View view, float velocity);

   public abstract void translateView(ShapePath path, float x, float y);

   public abstract boolean isScrollingView(View view);

   public abstract int getExpandedHeight();

   public abstract int getCurrentOffset();

   // Throws any Throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // Erasure means the cast to T is not checked at runtime, so the original throwable is thrown
      // as it is. The RuntimeException return type lets callers write throw rethrowUnchecked(e),
      // which ends that path for Java's flow checks.
      throw (T)thrown;
   }

   /**
    * Copies a collection into a new Object[] by iterating, and relies on the iterator rather than
    * size() for the final length. Empty input returns the shared EMPTY_ARRAY.
    */
   public static final Object[] collectionToArray(Collection collection) {
      int size = collection.size();
      if (size == 0) {
         return EMPTY_ARRAY;
      } else {
         Iterator iterator = collection.iterator();
         if (!iterator.hasNext()) {
            return EMPTY_ARRAY;
         } else {
            Object[] result = new Object[size];
            int index = 0;

            while(true) {
               int nextIndex = index + 1;
               result[index] = iterator.next();
               // The array is full: it is returned if iteration is done, and otherwise grows by
               // about half before the loop continues.
               if (nextIndex >= result.length) {
                  if (!iterator.hasNext()) {
                     return result;
                  }

                  // Grows to about 1.5 times the size; nextIndex 4 gives 13 >>> 1 = 6. If the int
                  // math wraps so the new size is not larger, it is capped at 2147483645. An array
                  // already that large cannot grow, so OutOfMemoryError is thrown.
                  int newSize = nextIndex * 3 + 1 >>> 1;
                  if (newSize <= nextIndex) {
                     newSize = 2147483645;
                     if (nextIndex >= 2147483645) {
                        throw new OutOfMemoryError();
                     }
                  }

                  result = Arrays.copyOf(result, newSize);
               } else if (!iterator.hasNext()) {
                  // The iterator ran out before the size() slots were filled, so the result is
                  // trimmed to the count actually read.
                  Object[] trimmed = Arrays.copyOf(result, nextIndex);
                  return trimmed;
               }

               index = nextIndex;
            }
         }
      }
   }

   /**
    * Follows the Collection.toArray(T[]) contract. When array is large enough it is filled in
    * place and the slot after the last element is set to null; otherwise a new array of the same
    * component type is allocated. Empty input returns array itself, with its first slot nulled if
    * it has one.
    */
   public static final Object[] collectionToTypedArray(Collection collection, Object[] array) {
      int size = collection.size();
      int index = 0;
      if (size == 0) {
         if (array.length > 0) {
            array[0] = null;
         }

         return array;
      } else {
         Iterator iterator = collection.iterator();
         if (!iterator.hasNext()) {
            if (array.length > 0) {
               array[0] = null;
            }

            return array;
         } else {
            Object target;
            if (size <= array.length) {
               target = array;
            } else {
               // Reflection keeps the runtime component type, so a String[] argument yields a
               // String[] result rather than an Object[].
               target = Array.newInstance(array.getClass().getComponentType(), size);
            }

            Object[] result = (Object[])target;

            while(true) {
               int nextIndex = index + 1;
               result[index] = iterator.next();
               if (nextIndex >= result.length) {
                  if (!iterator.hasNext()) {
                     return result;
                  }

                  int newSize = nextIndex * 3 + 1 >>> 1;
                  if (newSize <= nextIndex) {
                     newSize = 2147483645;
                     if (nextIndex >= 2147483645) {
                        throw new OutOfMemoryError();
                     }
                  }

                  result = Arrays.copyOf(result, newSize);
               } else if (!iterator.hasNext()) {
                  // Reached only while nextIndex is below the length, so this null marker always
                  // fits inside the caller's array.
                  if (result == array) {
                     array[nextIndex] = null;
                     return array;
                  }

                  // A grown or newly allocated array is trimmed to the element count.
                  return Arrays.copyOf(result, nextIndex);
               }

               index = nextIndex;
            }
         }
      }
   }

   /**
    * ':' and 'g' or 'G' are the characters just past '9' and 'f' or 'F', which makes the ranges
    * 0-9, a-f and A-F. For example, 'c' is 99 - 87 = 12 and 'F' is 70 - 55 = 15; any other
    * character, such as 'x', throws.
    */
   public static final int hexDigitValue(char digit) {
      if ('0' <= digit && digit < ':') {
         return digit - 48;
      } else if ('a' <= digit && digit < 'g') {
         return digit - 87;
      } else if ('A' <= digit && digit < 'G') {
         return digit - 55;
      } else {
         StringBuilder message = new StringBuilder("Unexpected hex digit: ");
         throw new IllegalArgumentException(message.append(digit).toString());
      }
   }

   /**
    * Builds the lateinit message and strips this class's own frames with trimStackTrace, so the
    * trace begins at the caller; then it throws.
    */
   public static void throwUninitialized(String propertyName) {
      String message = StringHelper.concatThree("lateinit property ", propertyName, " has not been initialized");
      UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(message);
      trimStackTrace(exception, FileShareHelper.class.getName());
      throw exception;
   }

   /**
    * Always wraps and mutates the icon when one is present. A stateful tint is frozen to the color
    * for the merged layout-then-button state, as in applyStatefulTint, while a stateless or null
    * tint list is applied as it is.
    */
   public static void applyTintToDrawable(TextInputLayout layout, CheckableImageButton button, ColorStateList tint, PorterDuff.Mode mode) {
      Drawable drawable = button.getDrawable();
      if (drawable != null) {
         drawable = DrawableCompat.wrap(drawable).mutate();
         if (tint != null && tint.isStateful()) {
            int[] layoutState = layout.getDrawableState();
            int[] buttonState = button.getDrawableState();
            int layoutStateLength = layoutState.length;
            int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
            System.arraycopy(buttonState, 0, mergedState, layoutStateLength, buttonState.length);
            int color = tint.getColorForState(mergedState, tint.getDefaultColor());
            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color));
         } else {
            DrawableCompat.setTintList(drawable, tint);
         }

         if (mode != null) {
            DrawableCompat.setTintMode(drawable, mode);
         }
      }

      // The image is reset only when wrapping produced a different drawable object. With no
      // drawable both sides are null and nothing happens.
      if (button.getDrawable() != drawable) {
         button.setImageDrawable(drawable);
      }

   }

   /**
    * Two nulls are equal, and a null first argument never leads to a call to equals.
    */
   public static boolean equalsNullable(Object first, Object second) {
      boolean equal;
      if (first == null) {
         equal = second == null;
      } else {
         equal = first.equals(second);
      }

      return equal;
   }

   /**
    * Emits one box for the flex row styled by buildVoucherHtml's stylesheet, where valueClass can
    * name a class defined there, such as pos or neg. A null valueClass gives an empty class
    * attribute, and a null value gives empty bold text.
    */
   public static String buildInfoBox(String label, String value, String valueClass) {
      String encodedLabel = TextUtils.htmlEncode(label);
      String cssClass;
      if (valueClass == null) {
         cssClass = "";
      } else {
         cssClass = valueClass;
      }

      return "<div class='box'><span class='eyebrow'>" + encodedLabel + "</span><b class='" + TextUtils.htmlEncode(cssClass) + "'>" + htmlEscapeOrEmpty(value) + "</b></div>";
   }

   /**
    * Accepts 1 and above; 0 or any negative level throws IllegalArgumentException with the value
    * in the message.
    */
   public static final void checkParallelism(int parallelism) {
      if (parallelism >= 1) {
         return;
      }
      throw new IllegalArgumentException(StringHelper.concatWithInt(parallelism, "Expected positive parallelism level, but got "));
   }

   /**
    * Reads propertyName as a base-10 long with an optional + or - sign. It returns defaultValue
    * when the property is unset or reading it throws SecurityException. Any other text throws
    * IllegalStateException, including an empty value, a lone sign or a number that overflows long.
    * A parsed value outside minValue..maxValue throws as well.
    */
   public static final long getSystemLongProperty(long defaultValue, long minValue, long maxValue, String propertyName) {
      Long parsed = null;
      String propertyValue = null;

      try {
         propertyValue = System.getProperty(propertyName);
      } catch (SecurityException ignored) {
      }

      if (propertyValue == null) {
         return defaultValue;
      }

      CharsKt.checkRadix(10);
      int length = propertyValue.length();
      parse: {
         if (length != 0) {
            int index = 0;
            char first = propertyValue.charAt(0);
            long limit = -9223372036854775807L;
            boolean negative;
            // A first character below '0' can only be a sign: '-' switches the limit to
            // Long.MIN_VALUE and '+' keeps the positive limit. Any other such character, or a sign
            // on its own, fails the parse.
            if (compareInts(first, 48) < 0) {
               negative = true;
               if (length == 1) {
                  break parse;
               }

               if (first != '+') {
                  if (first != '-') {
                     break parse;
                  }

                  limit = Long.MIN_VALUE;
                  index = 1;
               } else {
                  negative = false;
                  index = 1;
               }
            } else {
               negative = false;
            }

            // Digits are accumulated as a negative number to cover Long.MIN_VALUE.
            long accumulated = 0L;
            // Starting bound for a quick pre-check. The first time accumulated drops below it, it
            // is replaced by limit / 10, the point past which multiplying by 10 would pass the
            // limit.
            long limitBeforeMultiply = -256204778801521550L;

            while(true) {
               if (index >= length) {
                  if (negative) {
                     parsed = accumulated;
                  } else {
                     // Negating the accumulated value restores the sign: '42' goes 0, -4, -42 and
                     // returns 42, while '-42' returns -42 directly.
                     parsed = -accumulated;
                  }
                  break;
               }

               // A non-digit character, such as the 'x' in '12x', stops the loop with parsed still
               // null.
               int digit = Character.digit((int)propertyValue.charAt(index), 10);
               if (digit < 0) {
                  break;
               }

               if (accumulated < limitBeforeMultiply) {
                  if (limitBeforeMultiply != -256204778801521550L) {
                     break;
                  }

                  limitBeforeMultiply = limit / 10L;
                  if (accumulated < limitBeforeMultiply) {
                     break;
                  }
               }

               long multiplied = accumulated * 10L;
               long digitValue = (long)digit;
               // Tests whether multiplied - digit would fall below limit without computing it, so
               // the check itself cannot overflow.
               if (multiplied < limit + digitValue) {
                  break;
               }

               accumulated = multiplied - digitValue;
               ++index;
            }
         }
      }

      if (parsed == null) {
         throw new IllegalStateException("System property '" + propertyName + "' has unrecognized value '" + propertyValue + "'");
      }

      long value = parsed;
      // Bounds are inclusive: with the range 1..10, '0' and '11' throw while '1' and '10' pass.
      if (minValue > value || value > maxValue) {
         throw new IllegalStateException("System property '" + propertyName + "' should be in range " + minValue + ".." + maxValue + ", but is '" + value + "'");
      }

      return value;
   }
}
