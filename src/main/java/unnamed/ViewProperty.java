/*
 * A two-mode android.util.Property. Mode 0 reads and writes the opacity of an
 * ExtendedFloatingActionButton's label as a Float. Mode 1 gets and sets an ImageView's image
 * matrix. In mode 1, get copies into a single Matrix owned by the property, so every get returns
 * the same object.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ViewProperty extends Property {
    public final int mode;
    public final Object target;

    public ViewProperty() {
        // The matrix mode allocates its reusable Matrix once, at construction.
        super(Matrix.class, "imageMatrixProperty");
        this.mode = 1;
        this.target = new Matrix();
    }

    public ViewProperty(ButtonHolder buttonHolder) {
        // The opacity mode keeps the ButtonHolder so it can fall back to its button's default
        // colour.
        super(Float.class, "LABEL_OPACITY_PROPERTY");
        this.mode = 0;
        this.target = buttonHolder;
    }

    @Override
    public final Object get(Object obj) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0: {
                ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) obj;
                ButtonHolder buttonHolder = (ButtonHolder) target;
                // The reference colour comes from the button's C list for the current drawable
                // state, falling back to the default colour of the held button's list.
                int alpha = Color.alpha(button.C.getColorForState(button.getDrawableState(), buttonHolder.button.C.getDefaultColor()));
                return FloatEvaluator2.lerp(0.0f, 1.0f, (Color.alpha(button.getCurrentTextColor()) / 255.0f) / alpha);
            }
            default: {
                ImageView imageView = (ImageView) obj;
                Matrix matrix = (Matrix) target;
                // The shared Matrix is overwritten on each get, so a caller that keeps the
                // returned object sees it change.
                matrix.set(imageView.getImageMatrix());
                return matrix;
            }
        }
    }

    @Override
    public final void set(Object obj, Object value) {
        switch (this.mode) {
            case 0: {
                ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) obj;
                Float opacity = (Float) value;
                ButtonHolder buttonHolder = (ButtonHolder) this.target;
                int colorForState = button.C.getColorForState(button.getDrawableState(), buttonHolder.button.C.getDefaultColor());
                // The new text colour keeps the state colour's red, green and blue and derives
                // only its alpha from the requested opacity.
                ColorStateList colors = ColorStateList.valueOf(Color.argb((int) (FloatEvaluator2.lerp(0.0f, Color.alpha(colorForState) / 255.0f, opacity.floatValue()) * 255.0f), Color.red(colorForState), Color.green(colorForState), Color.blue(colorForState)));
                // At full opacity the original text colors are restored.
                if (opacity.floatValue() == 1.0f) {
                    button.f(button.C);
                } else {
                    button.f(colors);
                }
                return;
            }
            default:
                ((ImageView) obj).setImageMatrix((Matrix) value);
                return;
        }
    }
}
