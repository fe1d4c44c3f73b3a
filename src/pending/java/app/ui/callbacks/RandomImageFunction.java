/*
 * A Function2 that calls the RandomImage composable again with the modifier, size, label and
 * change flags captured at construction. The composer arrives as the first argument; the second is
 * read as a Number and discarded. changed is ORed with 1 and passed through updateChangedFlags
 * before the call, and every invocation returns Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.sydalin.garrotec.shared.song.ui.RandomImageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RandomImageFunction implements Function2{
    public final Modifier modifier;
    public final float width;
    public final float height;
    public final String label;
    public final int changed;

    public RandomImageFunction(Modifier modifier,float width,float height, String label,int changed){
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.label = label;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object buffer) {
        ((Number)buffer).intValue();
        RandomImageKt.RandomImage(modifier, width, height, label, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
