/*
 * Adapts a Transformer into a CancelHandler: invoke passes its argument, as a Throwable, to the
 * wrapped handler and returns UnitInstance.INSTANCE.
 */
package unnamed;

public final class InvokeOnCancel implements CancelHandler, Transformer {
    public final Transformer handler;

    public InvokeOnCancel(Transformer transformer) {
        this.handler = transformer;
    }

    @Override // unnamed.Transformer
    public final Object invoke(Object obj) {
        // A non-Throwable argument fails this cast.
        Throwable th = (Throwable) obj;
        this.handler.invoke(th);
        return UnitInstance.INSTANCE;
    }

    @Override
    public String toString() {
        return "InvokeOnCancel[" + this.handler.getClass().getSimpleName() + "@" + AbstractSetBase.hexAddress(this) + "]";
    }
}
