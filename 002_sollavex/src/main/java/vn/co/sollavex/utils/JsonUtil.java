package vn.co.sollavex.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import vn.co.sollavex.exception.SystemException;

/**
 * This is the utilizing class for JSON manipulating
 * 
 */
public final class JsonUtil {
	private static final String	EMPTY_STRING	= "";
	private static final String	DOT				= ".";

	private JsonUtil() {

	}

	/**
	 * Get a JSON object with the specified key from the jsonObject. The key
	 * may be a dot-separated path to reach nested objects.
	 * 
	 * @param jsonObject
	 *            the current JSON object
	 * @param key
	 *            the inner key according to the object jsonObject. If not
	 *            found or not exist, <b>null</b> is returned
	 * @return the inner JsonObject value or <b>null<b> if not found
	 */
	public static JSONObject getJsonObject(JSONObject jsonObject, String key) {
		try {
			// A dotted key such as "a.b.c" is split at the first dot: "a" is resolved here and
			// "b.c" is resolved recursively inside it. Only an index above 0 counts, so a key
			// starting with a dot is looked up literally. A key that itself contains a dot after
			// its first character cannot be reached.
			int dotIndex = key.indexOf(DOT);
			if (dotIndex > 0) {
				String tempKey = key.substring(0, dotIndex);
				JSONObject tempJsonObject = getJsonObject(jsonObject, tempKey);
				if (tempJsonObject != null) {
					return getJsonObject(tempJsonObject, key.substring(dotIndex + 1));
				} else {
					return null;
				}
			} else {
				// org.json throws JSONException when the key is missing or its value is not an
				// object, and that becomes null.
				return jsonObject.getJSONObject(key);
			}
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Create a JSON object from the provided String jsonData
	 * 
	 * @param jsonData the JSON data according to JSON string format
	 * @return the {@link JSONObject} or <b>null<b> if not valid jsonData string
	 */
	public static JSONObject getJsonObject(String jsonData) {
		JSONObject tempJsonObject = null;
		JSONTokener jSONTokener;
		try {
			jSONTokener = new JSONTokener(jsonData);
			tempJsonObject = new JSONObject(jSONTokener);
		} catch (JSONException e) {
			// Malformed text, or text that does not start with an object, gives null instead of an
			// exception.
			return null;
		}
		return tempJsonObject;
	}

	/**
	 * Create a JSON object from the provided String jsonData
	 * 
	 * @param jsonData the JSON data according to JSON string format
	 * @param key the inner key according to the object jsonData. If not
	 *            found or not exist, <b>null</b> is returned
	 * @return the {@link JSONObject} or <b>null<b> if not valid jsonData string
	 */
	public static JSONObject getJsonObject(String jsonData, String key) {
		try {
			// Parses once, then resolves the path exactly as getJsonObject(JSONObject, String)
			// does.
			JSONObject jsonObject = getJsonObject(jsonData);
			if (jsonObject == null) {
				return null;
			}

			int dotIndex = key.indexOf(DOT);
			if (dotIndex > 0) {
				String tempKey = key.substring(0, dotIndex);
				JSONObject tempJsonObject = getJsonObject(jsonObject, tempKey);
				if (tempJsonObject != null) {
					return getJsonObject(tempJsonObject, key.substring(dotIndex + 1));
				} else {
					return null;
				}
			} else {
				return jsonObject.getJSONObject(key);
			}
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Get the JSON array from the specific JSON object list by the provided key
	 * 
	 * @param jsonData the JSON data according to JSON string format
	 * @param key the key to the JSON array. If not
	 *            found or not exist, <b>null</b> is returned
	 * @return the {@link JSONArray} or <b>null<b> if the object is not a json
	 *         list
	 */
	public static JSONArray getJsonArray(String jsonData, String key) {
		JSONObject jsonObject = getJsonObject(jsonData);
		if (jsonObject != null) {
			return getJsonArray(jsonObject, key);
		}
		return null;
	}

	/**
	 * Get the JSON array from the specific JSON object list by the provided key
	 * 
	 * @param jsonObject to get data from
	 * @param key the key to the JSON array. If not
	 *            found or not exist, <b>null</b> is returned
	 * @return the {@link JSONArray} or <b>null<b> if the object is not a json
	 *         list
	 */
	public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
		JSONArray tempJsonArray = null;
		try {
			int dotIndex = key.indexOf(DOT);
			if (dotIndex > 0) {
				String tempKey = key.substring(0, dotIndex);
				JSONObject tempJsonObject = getJsonObject(jsonObject, tempKey);
				if (tempJsonObject != null) {
					return getJsonArray(tempJsonObject, key.substring(dotIndex + 1));
				} else {
					return null;
				}
			} else {
				// A missing key or a value that is not an array gives null.
				tempJsonArray = jsonObject.getJSONArray(key);
			}
		} catch (JSONException e) {
			return null;
		}
		return tempJsonArray;
	}

	/**
	 * Get the property (String) of the provided key according to the jsonObject object
	 * 
	 * @param jsonObject the JSON object to read from
	 * @param key the property key will be using to access the property value
	 * @return the property value according to the key or empty string
	 */
	public static String getJsonProperty(JSONObject jsonObject, String key) {
		try {
			int dotIndex = key.indexOf(DOT);
			if (dotIndex > 0) {
				String tempKey = key.substring(0, dotIndex);
				JSONObject tempJsonObject = getJsonObject(jsonObject, tempKey);
				if (tempJsonObject != null) {
					return getJsonProperty(tempJsonObject, key.substring(dotIndex + 1));
				} else {
					return EMPTY_STRING;
				}
			} else {
				// A missing segment or a JSONException gives "", so an absent property cannot be
				// told apart from an empty string. A number or a boolean gives its text, as
				// getString did in the org.json this was written for.
				return jsonObject.get(key).toString();
			}
		} catch (JSONException ex) {
			return EMPTY_STRING;
		}
	}

	/**
	 * Get the property (String) of the provided key according to the jsonData JSON object
	 * 
	 * @param jsonData the JSON data according to JSON string format
	 * @param key the property key will be using to access the property value
	 * @return the property value according to the key or empty string
	 */
	public static String getJsonProperty(String jsonData, String key) {
		JSONObject jsonObject = getJsonObject(jsonData);
		if (jsonObject != null) {
			return getJsonProperty(jsonObject, key);
		} else {
			return EMPTY_STRING;
		}
	}

	/**
	 * Append the object with specified key
	 * 
	 * @param currentObject the JSON object to append
	 * @param key the specified key that obj will be appended to
	 * @param obj the object (to append)
	 */
	public static JSONObject append(JSONObject currentObject, String key, Object obj) {
		try {
			// org.json wraps obj in a new array when the key is absent and adds it to an existing
			// array. It throws when the existing value is not an array, and that is rethrown as an
			// unchecked SystemException. The same object is returned for chaining.
			return currentObject.append(key, obj);
		} catch (JSONException e) {
			throw new SystemException(e.getMessage(), e);
		}
	}

	/**
	 * Put the object with specified key
	 * 
	 * @param currentObject the JSON object to put into
	 * @param key the specified key that obj will be put to
	 * @param obj the object (to put)
	 */
	public static JSONObject put(JSONObject currentObject, String key, Object obj) {
		try {
			// In org.json a null obj removes the key. A JSONException, such as one for a
			// non-finite number, is rethrown unchecked.
			return currentObject.put(key, obj);
		} catch (JSONException e) {
			throw new SystemException(e.getMessage(), e);
		}
	}

}
