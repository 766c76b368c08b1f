package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public interface CallFactory {
  Serializer newCall(Gson request, TypeToken response);
}
