package com.bumptech.glide.load.o;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.bumptech.glide.load.i_2;
import e.g.j.e_2;

/**
 * Registry of model loader factories, matched by model class and data class.
 */
public class r {
    private static final c e = new c();
    private static final n<Object, Object> f = new a();

    private final List<b<?, ?>> a = new ArrayList<>();
    private final Set<b<?, ?>> c = new HashSet<>();
    private final e_2<List<Throwable>> d;
    private final c b;

    public r(e_2<List<Throwable>> throwablePool) {
        this(throwablePool, e);
    }

    r(e_2<List<Throwable>> throwablePool, c multiModelLoaderFactory) {
        this.d = throwablePool;
        this.b = multiModelLoaderFactory;
    }

    /**
     * Adds a new factory at the end of the current list.
     *
     * @param modelClass The model class.
     * @param dataClass The data class that will be loaded by the returned {@link n}.
     * @param factory The factory to add.
     */
    synchronized <Model, Data> void b(Class<Model> modelClass,
                                      Class<Data> dataClass, o<? extends Model, ? extends Data> factory) {
        a(modelClass, dataClass, factory, true /*append*/);
    }

    private <Model, Data> void a(Class<Model> modelClass, Class<Data> dataClass,
                                 o<? extends Model, ? extends Data> factory,
                                 boolean append) {
        b<Model, Data> entry = new b<>(modelClass, dataClass, factory);
        a.add(append ? a.size() : 0, entry);
    }

    @SuppressWarnings("unchecked")
    private <Model, Data> n<Model, Data> c(b<?, ?> entry) {
        n<Model, Data> loader = (n<Model, Data>) entry.c.b(this);
        com.bumptech.glide.r.j_2.d(loader);
        return loader;
    }

    @SuppressWarnings("unchecked")
    private static <Model, Data> n<Model, Data> f() {
        return (n<Model, Data>) f;
    }

    /**
     * Returns all {@link n}s capable of handling the given model class.
     *
     * @param modelClass The model class.
     * @param <Model> The type of the model.
     * @return A new list of {@link n}s capable of handling the given model class.
     */
    synchronized <Model> List<n<Model, ?>> e(Class<Model> modelClass) {
        try {
            List<n<Model, ?>> loaders = new ArrayList<>();
            for (b<?, ?> entry : a) {
                // Avoid stack overflow recursively creating model loaders by only creating loaders in
                // recursive requests if they haven't been created earlier in the chain.
                if (c.contains(entry)) {
                    continue;
                }

                if (entry.a(modelClass)) {
                    c.add(entry);
                    loaders.add(this.<Model, Object>c(entry));
                    c.remove(entry);
                }
            }
            return loaders;
        } catch (Throwable t) {
            c.clear();
            throw t;
        }
    }

    synchronized List<Class<?>> g(Class<?> modelClass) {
        List<Class<?>> result = new ArrayList<>();
        for (b<?, ?> entry : a) {
            if (!result.contains(entry.b) && entry.a(modelClass)) {
                result.add(entry.b);
            }
        }
        return result;
    }

    /**
     * Returns a loader for the given model class and data class, combining all matching loaders
     * when there is more than one.
     *
     * @param modelClass The model class.
     * @param dataClass The data class.
     * @param <Model> The type of the model.
     * @param <Data> The type of the data.
     * @throws com.bumptech.glide.h_2.c if no {@link n}s are available to handle the given model
     *                                  and data classes.
     */
    public synchronized <Model, Data> n<Model, Data> d(
            Class<Model> modelClass, Class<Data> dataClass) {
        try {
            List<n<Model, Data>> loaders = new ArrayList<>();

            boolean ignoredAnyEntries = false;
            for (b<?, ?> entry : a) {
                // Avoid stack overflow recursively creating model loaders by only creating loaders in
                // recursive requests if they haven't been created earlier in the chain.
                if (c.contains(entry)) {
                    ignoredAnyEntries = true;
                    continue;
                }

                if (entry.b(modelClass, dataClass)) {
                    c.add(entry);
                    loaders.add(this.<Model, Data>c(entry));
                    c.remove(entry);
                }
            }

            if (loaders.size() > 1) {
                return b.a(loaders, d);
            } else if (loaders.size() == 1) {
                return loaders.get(0);
            } else if (ignoredAnyEntries) {
                // An entry was skipped to avoid a recursive loader, so an empty loader is returned
                // instead of throwing.
                return f();
            } else {
                throw new com.bumptech.glide.h_2.c(modelClass, dataClass);
            }
        } catch (Throwable t) {
            c.clear();
            throw t;
        }
    }

    private static class a implements n<Object, Object> {
        a() {
        }

        @Override
        public n.a<Object> a(Object model, int width, int height, i_2 options) {
            return null;
        }

        @Override
        public boolean b(Object model) {
            return false;
        }
    }

    static class c {
        public <Model, Data> q<Model, Data> a(
                List<n<Model, Data>> modelLoaders,
                e_2<List<Throwable>> throwableListPool) {
            return new q<>(modelLoaders, throwableListPool);
        }
    }

    private static class b<Model, Data> {
        private final Class<Model> a;
        final Class<Data> b;
        final o<? extends Model, ? extends Data> c;

        public b(Class<Model> modelClass, Class<Data> dataClass,
                 o<? extends Model, ? extends Data> factory) {
            this.a = modelClass;
            this.b = dataClass;
            this.c = factory;
        }

        public boolean a(Class<?> modelClass) {
            return this.a.isAssignableFrom(modelClass);
        }

        public boolean b(Class<?> modelClass, Class<?> dataClass) {
            return a(modelClass) && this.b.isAssignableFrom(dataClass);
        }
    }
}
