// Bridge: minified androidx.compose.runtime.internal.ComposableLambdaImpl (C0.c_2): new c_2(key, block, tracked) is
// composableLambdaInstance(key, tracked, block); the block gets bridges for the library objects handed to it.
package C0;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class c_2 implements bridges.Bridged, kotlin.jvm.functions.Function3 {
    public final ComposableLambda lambda;

    public c_2(int key, Object block, boolean tracked) {
        this(ComposableLambdaKt.composableLambdaInstance(key, tracked, new Block(block)));
    }

    c_2(ComposableLambda lambda) {
        this.lambda = lambda;
    }

    @Override
    public Object real() {
        return lambda;
    }

    /** As a composable with a receiver (SkyScreens.sheetLayout's content): the lambda itself. */
    @Override
    public Object invoke(Object receiver, Object composer, Object changed) {
        return ((kotlin.jvm.functions.Function3) lambda).invoke(receiver, composer, changed);
    }

    /**
     * The block as the library calls it: each argument handed on as its bridge. A Lambda of the block's arity, as the
     * library's casts to a function type check it.
     */
    static final class Block extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2,
            kotlin.jvm.functions.Function3, kotlin.jvm.functions.Function4 {
        private final Object block;

        Block(Object block) {
            super(block instanceof kotlin.jvm.internal.FunctionBase ? ((kotlin.jvm.internal.FunctionBase) block).getArity()
                    : block instanceof kotlin.jvm.functions.Function4 ? 4 : block instanceof kotlin.jvm.functions.Function3 ? 3 : 2);
            this.block = block;
        }

        @Override
        public Object invoke(Object p1, Object p2) {
            return ((kotlin.jvm.functions.Function2) block).invoke(bridges.Wrap.in(p1), p2);
        }

        @Override
        public Object invoke(Object p1, Object p2, Object p3) {
            return ((kotlin.jvm.functions.Function3) block).invoke(bridges.Wrap.in(p1), bridges.Wrap.in(p2), p3);
        }

        @Override
        public Object invoke(Object p1, Object p2, Object p3, Object p4) {
            return ((kotlin.jvm.functions.Function4) block).invoke(bridges.Wrap.in(p1), p2, bridges.Wrap.in(p3), p4);
        }
    }
}
