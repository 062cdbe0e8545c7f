/* Stand-in for the host (Minecraft 1.20.1 / Forge): a plain working replacement, not the real code. */
package net.minecraft.world;

/** An interaction result together with the object it produced (usually the held stack). */
public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    public InteractionResult getResult() { return result; }

    public T getObject() { return object; }

    public static <T> InteractionResultHolder<T> success(T object) { return new InteractionResultHolder<>(InteractionResult.SUCCESS, object); }

    public static <T> InteractionResultHolder<T> consume(T object) { return new InteractionResultHolder<>(InteractionResult.CONSUME, object); }

    /**
     * Minecraft also offers fail(T); this stub does not.
     */
    public static <T> InteractionResultHolder<T> pass(T object) { return new InteractionResultHolder<>(InteractionResult.PASS, object); }

    /** sidedSuccess: success on client, consume on server, with object */
    public static <T> InteractionResultHolder<T> m_19092_(T a0, boolean a1) { return a1 ? success(a0) : consume(a0); }

    @Override
    public String toString() { return result + " " + object; }
}
