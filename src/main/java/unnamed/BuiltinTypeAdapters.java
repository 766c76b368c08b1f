/*
 * Builds a fixed set of static adapters and factories once, when the class loads, so other code
 * can use them directly. Every adapter is a KindAdapter, and the integer kind passed to it is the
 * only thing that tells them apart. Primitive types get a SingleTypeAdapterFactory that binds one
 * adapter to both the primitive and the boxed class. Other types get a ClassAdapterFactory for a
 * single class, and some of their adapters are first wrapped in AdapterDecorator. Fields
 * initialize in declaration order, through the private create helper or a direct constructor call.
 */
package unnamed;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Abstract and made only of static members, so callers use its fields and never need an instance.
 */
public abstract class BuiltinTypeAdapters {

    /**
     * boolean.class and Boolean.class share the one KindAdapter held by this factory; byte, short,
     * int and char follow the same pattern.
     */
    public static final SingleTypeAdapterFactory BOOLEAN_FACTORY = new SingleTypeAdapterFactory(boolean.class, Boolean.class, create(23));
    public static final KindAdapter BOOLEAN_ADAPTER = new KindAdapter(24);
    public static final SingleTypeAdapterFactory BYTE_FACTORY = new SingleTypeAdapterFactory(byte.class, Byte.class, create(25));
    public static final SingleTypeAdapterFactory SHORT_FACTORY = new SingleTypeAdapterFactory(short.class, Short.class, create(26));
    public static final SingleTypeAdapterFactory INTEGER_FACTORY = new SingleTypeAdapterFactory(int.class, Integer.class, create(27));
    /**
     * AtomicInteger, AtomicBoolean, AtomicIntegerArray, Currency, Class and BitSet have their
     * adapter wrapped in AdapterDecorator with argument 2 before the factory receives it.
     */
    public static final ClassAdapterFactory ATOMIC_INTEGER_FACTORY = new ClassAdapterFactory(AtomicInteger.class, new AdapterDecorator(create(28), 2), 0);
    public static final ClassAdapterFactory ATOMIC_BOOLEAN_FACTORY = new ClassAdapterFactory(AtomicBoolean.class, new AdapterDecorator(create(29), 2), 0);
    public static final ClassAdapterFactory ATOMIC_INTEGER_ARRAY_FACTORY = new ClassAdapterFactory(AtomicIntegerArray.class, new AdapterDecorator(create(2), 2), 0);
    public static final KindAdapter NUMBER_ADAPTER = new KindAdapter(3);
    public static final ClassAdapterFactory NUMBER_FACTORY = new ClassAdapterFactory(Number.class, create(6), 0);
    public static final SingleTypeAdapterFactory CHARACTER_FACTORY = new SingleTypeAdapterFactory(char.class, Character.class, create(7));
    public static final KindAdapter STRING_ADAPTER = new KindAdapter(9);
    public static final KindAdapter STRING_ADAPTER_2 = new KindAdapter(10);
    public static final ClassAdapterFactory STRING_FACTORY = new ClassAdapterFactory(String.class, create(8), 0);
    public static final ClassAdapterFactory STRING_BUILDER_FACTORY = new ClassAdapterFactory(StringBuilder.class, create(11), 0);
    public static final ClassAdapterFactory STRING_BUFFER_FACTORY = new ClassAdapterFactory(StringBuffer.class, create(13), 0);
    public static final ClassAdapterFactory URL_FACTORY = new ClassAdapterFactory(URL.class, create(14), 0);
    public static final ClassAdapterFactory URI_FACTORY = new ClassAdapterFactory(URI.class, create(15), 0);
    /**
     * INET_ADDRESS_FACTORY and JSON_VALUE_NODE_FACTORY pass 1 as the last constructor argument,
     * where the other class factories pass 0.
     */
    public static final ClassAdapterFactory INET_ADDRESS_FACTORY = new ClassAdapterFactory(InetAddress.class, create(16), 1);
    public static final ClassAdapterFactory UUID_FACTORY = new ClassAdapterFactory(UUID.class, create(17), 0);
    public static final ClassAdapterFactory CURRENCY_FACTORY = new ClassAdapterFactory(Currency.class, new AdapterDecorator(create(18), 2), 0);
    public static final BuiltinTypeAdapterFactory BUILTIN_FACTORY_5 = new BuiltinTypeAdapterFactory(5);
    public static final KindAdapterFactory KIND_ADAPTER_FACTORY = new KindAdapterFactory(create(19), 3);
    public static final ClassAdapterFactory LOCALE_FACTORY = new ClassAdapterFactory(Locale.class, create(20), 0);
    public static final ClassAdapterFactory CLASS_FACTORY = new ClassAdapterFactory(Class.class, new AdapterDecorator(create(12), 2), 0);
    public static final ClassAdapterFactory JSON_VALUE_NODE_FACTORY = new ClassAdapterFactory(JsonValueNode.class, create(21), 1);
    public static final ClassAdapterFactory BIT_SET_FACTORY = new ClassAdapterFactory(BitSet.class, new AdapterDecorator(create(22), 2), 0);
    public static final BuiltinTypeAdapterFactory BUILTIN_FACTORY_6 = new BuiltinTypeAdapterFactory(6);
    /**
     * Returns a new KindAdapter on each call, so no two fields built through it share an adapter
     * instance.
     */
    private static KindAdapter create(int kind){
        return new KindAdapter(kind);
    }
}
