/*
 * Accumulates an indexable's properties in a builder and snapshots them into a Built each time a()
 * runs, so one builder can yield several results that later puts don't reach; a put replaces any
 * earlier array under the same key.
 */
package com.google.firebase.appindexing.a;

import com.google.firebase.appindexing.e;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the type, the url and the values of one indexable; a() builds it. Each setter returns
 * the builder, so calls can be chained.
 */
@SuppressWarnings("unchecked")
public class a<T extends a<?>> {
  private final String type;
  private String url;
  /**
   * A LinkedHashMap keeps the first position of a key that is put again, so a("x"), then a("k",
   * "v"), then a("y") leaves name first with the value y.
   */
  private final Map<String, Object[]> values = new LinkedHashMap<>();

  public a(String type) {
    this.type = type;
  }

  public final T a(String name) {
    return a("name", name);
  }

  public final T b(String url) {
    this.url = url;
    // The unchecked cast holds only when a subclass passes itself as T.
    return (T) this;
  }

  public final T a(String key, String... values) {
    this.values.put(key, values.clone());
    return (T) this;
  }

  /** Nested values are built when they are put, so later changes to their builders don't reach them. */
  public final T a(String key, a<?>... values) {
    final e[] built = new e[values.length];
    for (int i = 0; i < values.length; i++) {
      built[i] = values[i].a();
    }
    this.values.put(key, built);
    return (T) this;
  }

  public final e a() {
    return new Built(type, url, new LinkedHashMap<>(values));
  }

  /** What a() builds: the type, the url and each value put, the name among them, in the order put. */
  public static final class Built implements e {
    public final String type;
    public final String url;
    /** String[] for text values, e[] for nested indexables. */
    public final Map<String, Object[]> values;

    Built(String type, String url, Map<String, Object[]> values) {
      this.type = type;
      this.url = url;
      this.values = values;
    }
  }
}
