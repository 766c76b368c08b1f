/*
 * Makes a Serializer call from an ArrayFormatter request and a TypeToken response type.
 */
package unnamed;

public interface CallFactory {
  Serializer newCall(ArrayFormatter request, TypeToken response);
}
