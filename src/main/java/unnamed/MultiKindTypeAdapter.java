/*
 * JSON adapter whose behaviour is fixed by the constructor used: arrays of a given component
 * class, collections made by a supplier, delegation to another adapter with a runtime type check,
 * or enum constants mapped by name. The fields elementAdapter and target hold different things for
 * each kind. Both deserialize and serialize switch on kind to decide how to cast and use them. In
 * the array, collection and enum kinds, JSON null reads as null and a null value writes as JSON
 * null.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import com.google.gson.annotations.SerializedName;

public final class MultiKindTypeAdapter extends Serializer {
    public static final BuiltinTypeAdapterFactory FACTORY = new BuiltinTypeAdapterFactory(0);
    /**
     * Holds the element wrapper for kinds 0 and 1, the delegate factory for kind 2, and the
     * constant-to-name map for kind 3.
     */
    public final Object elementAdapter;
    public final int kind;
    /**
     * Holds the component class for kind 0, the collection supplier for kind 1, the expected class
     * for kind 2, and the name-to-constant map for kind 3.
     */
    public final Object target;

    public MultiKindTypeAdapter(ArrayFormatter fieldNamingPolicy, Serializer serializer, Class cls) {
        this.kind = 0;
        this.elementAdapter = new RuntimeTypeWrapper(fieldNamingPolicy, serializer, cls);
        this.target = cls;
    }

    public MultiKindTypeAdapter(Class cls) {
        this.kind = 3;
        this.target = new HashMap();
        this.elementAdapter = new HashMap();
        try {
            // Each constant is looked up as a public field by its name so its annotation can be
            // read; a missing field is passed to rethrow.
            for (Enum r1 : (Enum[]) cls.getEnumConstants()) {
                String name = r1.name();
                SerializedName serializedName = (SerializedName) cls.getField(name).getAnnotation(SerializedName.class);
                // For example, a constant FOO with value "foo" and alternate "f" reads from "foo"
                // or "f" and writes "foo", while reading "FOO" gives null.
                if (serializedName != null) {
                    // The SerializedName value replaces the constant name for both reading and writing.
                    // The alternates are only accepted on read. For a repeated name, the later put
                    // wins.
                    name = serializedName.value();
                    for (String str : serializedName.alternate()) {
                        ((HashMap) this.target).put(str, r1);
                    }
                }
                ((HashMap) this.target).put(name, r1);
                ((HashMap) this.elementAdapter).put(r1, name);
            }
        } catch (NoSuchFieldException e) {
            Preconditions2.rethrow(e);
            throw null;
        }
    }

    public MultiKindTypeAdapter(ArrayFormatter gsonBuilder, Type storeField, Serializer typeAdapter, ValueSupplier constructor) {
        this.kind = 1;
        this.elementAdapter = new RuntimeTypeWrapper(gsonBuilder, typeAdapter, storeField);
        this.target = constructor;
    }

    public MultiKindTypeAdapter(AdapterFactory2 typeAdapter, Class clazz) {
        this.kind = 2;
        this.elementAdapter = typeAdapter;
        this.target = clazz;
    }

    @Override // unnamed.Serializer
    public final Object deserialize(JsonInputReader jsonInputReader) throws JsonReadException, MalformedURLException, UnknownHostException {
        int i = this.kind;
        Object obj = this.elementAdapter;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                Object array = null;
                if (jsonInputReader.peek() == JsonToken.NULL) {
                    jsonInputReader.nextNull();
                } else {
                    // Elements are first gathered in a list because the count is unknown until the
                    // array ends. The typed array is then made at the exact size and filled with
                    // Array.set, which also unboxes values into a primitive component type.
                    ArrayList arrayList = new ArrayList();
                    jsonInputReader.beginArray();
                    while (jsonInputReader.hasNext()) {
                        arrayList.add(((RuntimeTypeWrapper) obj).delegate.deserialize(jsonInputReader));
                    }
                    jsonInputReader.endArray();
                    int size = arrayList.size();
                    array = Array.newInstance((Class) obj2, size);
                    for (int i2 = 0; i2 < size; i2++) {
                        Array.set(array, i2, arrayList.get(i2));
                    }
                }
                return array;
            case 1:
                if (jsonInputReader.peek() == JsonToken.NULL) {
                    jsonInputReader.nextNull();
                    return null;
                }
                // The supplier is asked for a collection on each non-null read, and elements are
                // added to it in JSON order.
                Collection collection = (Collection) ((ValueSupplier) obj2).get();
                jsonInputReader.beginArray();
                while (jsonInputReader.hasNext()) {
                    collection.add(((RuntimeTypeWrapper) obj).delegate.deserialize(jsonInputReader));
                }
                jsonInputReader.endArray();
                return collection;
            case 2:
                Class cls2 = (Class) obj2;
                Object a = ((AdapterFactory2) obj).adapter.deserialize(jsonInputReader);
                // A null result passes the check; any other value must be an instance of the
                // expected class. For example, a Long where an Integer is expected throws a
                // ValidationException naming both classes.
                if (a != null && !cls2.isInstance(a)) {
                    throw new ValidationException("Expected a " + cls2.getName() + " but was " + a.getClass().getName());
                }
                return a;
            default:
                Object constant = null;
                if (jsonInputReader.peek() == JsonToken.NULL) {
                    jsonInputReader.nextNull();
                } else {
                    // A string that matches no name or alternate gives null rather than an error.
                    constant = (Enum) ((HashMap) obj2).get(jsonInputReader.nextString());
                }
                return constant;
        }
    }

    @Override // unnamed.Serializer
    public final void serialize(JsonOutputWriter jsonOutputWriter, Object obj) throws IOException {
        Enum r3;
        int i = this.kind;
        Object obj2 = this.elementAdapter;
        switch (i) {
            case 0:
                if (obj == null) {
                    jsonOutputWriter.nullValue();
                    return;
                }
                jsonOutputWriter.beginArray();
                int length = Array.getLength(obj);
                // Array.get boxes primitive elements before they are handed to the wrapper.
                for (int i2 = 0; i2 < length; i2++) {
                    ((RuntimeTypeWrapper) obj2).serialize(jsonOutputWriter, Array.get(obj, i2));
                }
                jsonOutputWriter.endArray();
                return;
            case 1:
                Collection collection = (Collection) obj;
                if (collection == null) {
                    jsonOutputWriter.nullValue();
                    return;
                }
                jsonOutputWriter.beginArray();
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    ((RuntimeTypeWrapper) obj2).serialize(jsonOutputWriter, it.next());
                }
                jsonOutputWriter.endArray();
                return;
            case 2:
                ((AdapterFactory2) obj2).adapter.serialize(jsonOutputWriter, obj);
                return;
            default:
                if (obj == null) {
                    r3 = null;
                } else {
                    r3 = (Enum) obj;
                }
                // Writes the mapped name, so an annotated constant is written as its SerializedName
                // value, never as an alternate.
                jsonOutputWriter.value(r3 == null ? null : (String) ((HashMap) obj2).get(r3));
                return;
        }
    }
}
