/*
 * A single holder type whose int tag, fixed by the constructor, decides what the two untyped slots
 * payload and secondary contain, and each method casts those slots to the types its role expects.
 * Roles include a backend-name registry built lazily from service metadata, keyed entry lists, a
 * cached version-check table, a flag lookup with a generation-guarded cache, and a tree-walking
 * script evaluator that dispatches calls through handlers registered per command name. A method
 * called on an instance built for another role can fail with a ClassCastException or
 * NullPointerException from those casts, so callers must pair each constructor with the methods of
 * its role. Other methods forward decode, load and messaging callbacks to the objects held in the
 * slots.
 */
package app.backend;

import common.RemoteStringSource;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseIntArray;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import net.ErrorListener;
import net.Node;
import net.RequestError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import measurement.Gservices;
import measurement.GservicesUris;
import measurement.GservicesDelegate;
import measurement.GservicesQuery;
import measurement.GservicesException;
import measurement.GservicesContext;
import measurement.HelperValue;
import measurement.ScriptChecks;

import logging.Logger;
import measurement.Event;

/**
 * Each implemented interface contributes one callback; the tag decides which of them makes sense
 * for a given instance.
 */
public final class TaggedHolder implements DecodeCallbacks, inject.Factory, ErrorListener, callbacks.ResultListener, callbacks.StateListener, tasks.TaskContinuation
{
	/**
	 * Set once by each constructor; only toString reads it, switching on 13 and 24, while the
	 * other methods rely on the caller having built the right variant.
	 */
	public final int tag;
	/**
	 * Runtime types depend on the constructor used; for example tag 4 stores an ArrayList of keys
	 * in payload and a HashMap from key to entry list in secondary.
	 */
	public Object payload,secondary;

	/**
	 * Builds the variant used by resolveCachedId: payload is the per-request result table,
	 * secondary the availability checker consulted on a miss.
	 */
	public TaggedHolder()
	{
		this.tag = 25;
		this.payload = new SparseIntArray();
		this.secondary = availability.DefaultAvailability.INSTANCE;
	}

	/**
	 * Decodes through ImageDecoder with a header listener carrying the sampling size, color space
	 * and options, and accepts only an AnimatedImageDrawable; a still image that decodes to
	 * another drawable type becomes an IOException, so callers see a decode failure rather than a
	 * resource of the wrong type.
	 */
	public static AnimatedDrawableResource decodeAnimated(ImageDecoder.Source source, final int targetSamplingSize, final int desiredColorSpace, final load.DecodeOptions animatedOption) throws IOException
	{
		Drawable drawable = ImageDecoder.decodeDrawable(source, new decode.HeaderListener(targetSamplingSize, desiredColorSpace, animatedOption));

		if (!(drawable instanceof AnimatedImageDrawable))
		{
			throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
		}
		
		return new AnimatedDrawableResource(2, (AnimatedImageDrawable) drawable);
	}

	/**
	 * Goes through the two-node constructor, so the first node, built with 2, lands in secondary
	 * as the parent and the second in payload.
	 */
	public static TaggedHolder createDefault()
	{
		return new TaggedHolder(new Node(2), new Node());
	}

	/**
	 * Adds "target=value" to the payload list; with tag 24 these entries are what toString joins,
	 * so appendPair(3, "size") then appendPair("a", "id") prints as Name{size=3, id=a}.
	 */
	public final void appendPair(Object value, String target)
	{
		String pair = target + "=" + value;

		((List) payload).add(pair);
	}

	/**
	 * Resolves a backend name to a factory instance. On the first call secondary is null, so the
	 * metadata of the TransportBackendDiscovery service is read and turned into a name-to-class
	 * map stored in secondary; later calls reuse it without touching the PackageManager. Any
	 * failure while reading metadata leaves an empty map, which is cached too, so later lookups
	 * return null without retrying.
	 */
	public final CctBackendFactory loadBackend(String backendName)
	{
		if ((Map) secondary == null)
		{
			Bundle bundle;
			Context context = (Context) payload;

			try
			{
				PackageManager pkgManager = context.getPackageManager();

				if (pkgManager == null)
				{
					Log.w("BackendRegistry", "Context has no PackageManager.");

					bundle = null;
				}
				else
				{
					ServiceInfo info = pkgManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);

					if (info != null) bundle = info.metaData;
					else
					{
						Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");

						bundle = null;
					}
				}
			}
			catch (PackageManager.NameNotFoundException e)
			{
				Log.w("BackendRegistry", "Application info not found.");

				bundle = null;
			}

			Map map;

			if (bundle == null)
			{
				Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");

				map = Collections.emptyMap();
			}
			else
			{
				HashMap backends = new HashMap();

				for (String key : bundle.keySet())
				{
					Object value = bundle.get(key);

					// Only string values under keys with the "backend:" prefix count, and the rest
					// of the key after its 8 prefix characters is the class name. For key
					// "backend:a.B" with value "alpha, beta," the map gains alpha to a.B and beta
					// to a.B.
					if ((value instanceof String) && key.startsWith("backend:"))
					{
						// A limit of -1 keeps trailing empty parts, which the trim and isEmpty
						// check below then discard, so a trailing comma adds nothing.
						for (String part : ((String) value).split(",", -1))
						{
							String stripped = part.trim();

							if (!stripped.isEmpty())
							{
						        // A name listed under several keys maps to the class of whichever
						        // key the bundle iterates last.
						        backends.put(stripped, key.substring(8));
							}
						}
					}
				}

				map = backends;
			}

			// The map is cached whether empty or not, so metadata is read at most once per
			// instance.
			secondary = map;
		}

		String className = (String) ((Map) secondary).get(backendName);

		// An unknown name yields null rather than an exception.
		if (className == null) return null;

        try
        {
            // The class must be a CctBackendFactory subtype with a no-argument constructor; a
            // reflective failure is caught below.
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            if ((e instanceof ClassNotFoundException))
            {
                Log.w("BackendRegistry", "Class " + className + " is not found.", e);
            }
            else if ((e instanceof IllegalAccessException) || (e instanceof InstantiationException))
            {
                Log.w("BackendRegistry", new StringBuilder("Could not instantiate ").append(className).append(".").toString(), e);
            }
			else
			{
				Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);

				return null;
			}
        }

		return null;
	}

	/**
	 * Returns the entry list for a key, creating and storing an empty one on first use. The key is
	 * also appended to payload once, so payload records the order in which keys were first seen,
	 * which collectMatching walks. Both methods synchronize on this instance.
	 */
	public final synchronized List listFor(String string)
	{
		if (!((List) payload).contains(string)) ((List) payload).add(string);

		List list = (List) ((Map) secondary).get(string);

		if (list == null)
		{
			list = new ArrayList();

			((Map) secondary).put(string, list);
		}

		return list;
	}

	/**
	 * Gathers the target classes of entries whose source is a supertype of hook and whose target
	 * is a subtype of supported, walking keys in first-seen order and each key's entries in list
	 * order. Keys without a list in secondary are skipped, and the contains check keeps only the
	 * first occurrence of each target, so the result is ordered and free of duplicates.
	 */
	public final synchronized ArrayList collectMatching(Class hook, Class supported)
	{
		ArrayList matched = new ArrayList();

		for (String key : (List<String>) payload)
		{
			List<registry.Entry> entries = (List) ((Map) secondary).get(key);

			if (entries == null) continue;

			for (registry.Entry entry : entries)
			{
				if (entry.source.isAssignableFrom(hook) && supported.isAssignableFrom(entry.target) && !matched.contains(entry.target)) matched.add(entry.target);
			}
		}

		return matched;
	}

	/**
	 * With no pool in secondary a fresh array of exactly size bytes is allocated; otherwise the
	 * request is delegated to the pool.
	 */
	public final byte[] createBuffer(int size)
	{
		return secondary == null ? new byte[size] : (byte[]) ((com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool) secondary).get(size, byte[].class);
	}

	/**
	 * Logs the URL in payload with the error text, then completes the future in secondary with
	 * null, so whoever waits on it resumes with a null result instead of an exception.
	 */
	@Override
	public final void onLoadFailure(RequestError error)
	{
		String msg = error.toString();

		Logger.log("Failed to load URL: " + (String) payload + '\n' + msg);

		((java.util.concurrent.CompletableFuture) secondary).complete(null);
	}

	/**
	 * Both providers are resolved on every call and a new registry is built from the context and
	 * factory they return; nothing is cached here.
	 */
	@Override
	public final Object get()
	{
		return new transport.MetadataRegistry((Context) ((provider.InstanceSource) payload).get(), (transport.ContextFactory) ((provider.InstanceSource) secondary).get());
	}

	/**
	 * Stores the wrapper list under a key made of the three classes, replacing any list already
	 * stored for the same triple; locking on the map serialises concurrent register calls.
	 */
	public final void register(Class left, Class right, Class third, List wrappers)
	{
		synchronized (((androidx.collection.ArrayMap) secondary))
		{
			((androidx.collection.ArrayMap) secondary).put(new com.bumptech.glide.util.MultiClassKey(left, right, third), wrappers);
		}
	}

	public final void throwUnsupported()
	{
		((ui.DialogHost) ((dialog.DialogController) secondary).host).getClass();

		throw null;
	}

	/**
	 * Answers a version check for key.minVersion() and caches every answer in payload. On a miss
	 * it first looks for a cached higher requested version whose answer was 0 and reuses 0; only
	 * if none exists does it ask the checker in secondary. Example: with 12 to 0 cached, a request
	 * for 9 returns 0 without calling check and stores 9 to 0, while a request for 14 finds no
	 * higher entry and calls check.
	 */
	public final int resolveCachedId(Context context, api.ApiClient key)
	{
		Objects.requireNonNull(context);
		Objects.requireNonNull(key);

		int requested = key.minVersion();
		// -1 is the miss marker returned by the SparseIntArray lookup.
		int id = ((SparseIntArray) payload).get(requested, -1);

		if (id == -1)
		{
			id = -1;

			for (int i = 0; i < ((SparseIntArray) payload).size(); i++)
			{
				int j = ((SparseIntArray) payload).keyAt(i);

				// Only strictly higher requested versions are considered; a 0 cached at the same
				// or a lower version does not count.
				if (j > requested && ((SparseIntArray) payload).get(j) == 0)
				{
					id = 0;
					break;
				}
			}

			if (id == -1) id = ((availability.Availability) secondary).check(context, requested);

			((SparseIntArray) payload).put(requested, id);
		}

		return id;
	}

	/**
	 * Looks up the flag named by secondary through a delegate held in a static field, so every
	 * instance shares its caches and all cache work happens under the delegate's lock. The order
	 * is: local cache, then a one-time bulk query of the preload prefixes for keys under one of
	 * them, then a single-key query made outside the lock. A null result means the flag is absent
	 * or the query failed.
	 */
	public final Object getGservicesFlag()
	{
		GservicesContext gservicesContext = (GservicesContext) payload;
		String flagKey = (String) secondary;
		ContentResolver resolver = gservicesContext.context.getContentResolver();
		GservicesDelegate providerSupplier = (GservicesDelegate) Gservices.delegate;

		// The resolver is needed to register the change observer and run queries, so a context
		// without one is rejected before any cache state is touched.
		if (resolver == null)
		{
			providerSupplier.getClass();

			throw new IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()");
		}

		Object cachedKey;

		synchronized (providerSupplier)
		{
            // First use creates the value cache and a fresh generation token and registers a
            // content observer on the flag URI, including descendant URIs.
            if (providerSupplier.values == null)
            {
				providerSupplier.invalidated.set(false);
				providerSupplier.values = new HashMap(16, 1.0f);
				providerSupplier.generation = new Object();

				resolver.registerContentObserver(GservicesUris.contentUri, true, new observer.ChangeObserver(providerSupplier, 2));
			}
			else if (providerSupplier.invalidated.getAndSet(false))
			{
				providerSupplier.values.clear();
				providerSupplier.booleanCache.clear();
				providerSupplier.intCache.clear();
				providerSupplier.longCache.clear();
				providerSupplier.floatCache.clear();
				providerSupplier.generation = new Object();
				providerSupplier.preloaded = false;
			}
			
			// Remembering the token lets the single-key query below run without the lock and still
			// be discarded if a reset happened meanwhile.
			cachedKey = providerSupplier.generation;

			// A cached null is a valid answer meaning the flag is known to be absent, which is why
			// containsKey is used instead of checking get for null.
			if (providerSupplier.values.containsKey(flagKey))
			{
				String cached = (String) providerSupplier.values.get(flagKey);

				return cached != null ? cached : null;
			}
			
			// A key under a preload prefix is never queried alone: the prefixes are loaded in bulk
			// at most once per generation, and the key either turns up there or the answer is
			// null.
			for (String prefix : providerSupplier.preloadPrefixes)
			{
				if (flagKey.startsWith(prefix))
				{
					if (!providerSupplier.preloaded)
					{
						String[] prefixes = providerSupplier.preloadPrefixes;

						try
						{
							HashMap bulk = GservicesQuery.queryPrefixes(resolver, prefixes, new GservicesQuery(5, 0));

							if (!bulk.isEmpty())
							{
								// keySet is a view, so removing keys already present in any typed
								// cache drops those entries from bulk itself and keeps them out of
								// the string cache.
								Set<String> keys = bulk.keySet();
								
								keys.removeAll(providerSupplier.booleanCache.keySet());
								keys.removeAll(providerSupplier.intCache.keySet());
								keys.removeAll(providerSupplier.longCache.keySet());
								keys.removeAll(providerSupplier.floatCache.keySet());
							}

							if (!bulk.isEmpty())
							{
								// When the cache is still empty the bulk map is adopted directly
								// instead of copied.
								if (providerSupplier.values.isEmpty()) providerSupplier.values = bulk;
								else providerSupplier.values.putAll(bulk);
							}

							// Reached only after a successful query; a GservicesException skips
							// it, so a later lookup retries the bulk load while this one falls
							// through to null.
							providerSupplier.preloaded = true;
						}
						catch (GservicesException ignored) {}

						if (providerSupplier.values.containsKey(flagKey))
						{
							String bulkValue = (String) providerSupplier.values.get(flagKey);

							return bulkValue != null ? bulkValue : null;
						}
					}

					// A prefixed key missing from the bulk result, or whose prefixes were already
					// loaded, gets null here.
					return null;
				}
			}
		}

		String value;

		// The single-key query runs outside the lock, so other lookups are not blocked while it
		// runs; a GservicesException yields null and caches nothing.
		try
		{
			// getClass throws NullPointerException if the delegate has no query object.
			providerSupplier.query.getClass();

			value = GservicesQuery.queryValue(resolver, flagKey);
		}
		catch (GservicesException e)
		{
			return null;
		}

		if ((value != null) && (value.equals(null)))
		{
			value = null;
		}

		// The result, null included, is cached only when the generation token is unchanged; after
		// a reset the value is dropped instead.
		synchronized (providerSupplier)
		{
            if (cachedKey == providerSupplier.generation)
            {
                providerSupplier.values.put(flagKey, value);
            }
		}

		return value != null ? value : null;
	}

	/**
	 * If the guarded stream recorded an exception, the decoded bitmap, when there is one, goes
	 * back to the given pool and the exception is rethrown unchecked, so the caller does not keep
	 * a bitmap from a failed read.
	 */
	@Override
	public final void deliverBitmap(Bitmap bitmap, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool drawable)
	{
		var decodeException = ((support.GuardedStream) secondary).exception;

		if (decodeException != null)
		{
			if (bitmap != null) drawable.put(bitmap);

			throw TaggedHolder.<RuntimeException>sneakyThrow(decodeException);
		}
	}

	/**
	 * Evaluates one node of the script tree; anything that is not a Call is returned as is. A Call
	 * is routed to the handler registered under its name, or to the fallback handler in secondary,
	 * and the handler's kind picks a branch below, which then switches on the command parsed from
	 * the name. Arguments arrive unevaluated and each case calls scope.evaluate itself, which is
	 * how AND, OR, TERNARY and the loops control evaluation order.
	 */
	public final measurement.Value evaluate(runtime.Scope scope, measurement.Value statement)
	{
		ScriptChecks.checkScope(scope);

		if (statement instanceof measurement.Call)
		{
			measurement.Call qstmt = (measurement.Call) statement;
			ArrayList args = qstmt.arguments;
			measurement.CommandHandler operation;

			// handler registered for the command name, otherwise the fallback handler
			if (((Map) payload).containsKey(qstmt.name)) operation = (measurement.CommandHandler) ((Map) payload).get(qstmt.name);
			else operation = (measurement.CommandHandler) secondary;

			int type = operation.kind;

			// Kind 0, integer bit operations: each operand is converted with toInt32 before the
			// operation and the int result is returned as a double.
			if (type == 0)
			{
				switch (ScriptChecks.commandOf(qstmt.name))
				{
					case BITWISE_AND:
					{
						ScriptChecks.checkArgCount(measurement.Command.BITWISE_AND, 2, args);
					    // The first argument is evaluated before the second, which matters when
					    // evaluation has side effects.
					    int i1 = ScriptChecks.toInt32(scope.evaluate((measurement.Value) args.get(0)).numberValue());

					    return new measurement.NumberValue((double) (ScriptChecks.toInt32(scope.evaluate((measurement.Value) args.get(1)).numberValue()) & i1));
					}
					case BITWISE_LEFT_SHIFT:
					{
						ScriptChecks.checkArgCount(measurement.Command.BITWISE_LEFT_SHIFT, 2, args);

					    // The shift count is masked with 0x1f, so only its low five bits count:
					    // shifting by 33 shifts by 1 and by 32 shifts by 0.
					    return new measurement.NumberValue((double) (ScriptChecks.toInt32(scope.evaluate((measurement.Value) args.get(0)).numberValue()) << (int) (ScriptChecks.toInt32(scope.evaluate((measurement.Value) args.get(1)).numberValue()) & 0x1f)));
					}
					case BITWISE_NOT:
					{
						ScriptChecks.checkArgCount(measurement.Command.BITWISE_NOT, 1, args);
					    double d = (double) (~ScriptChecks.toInt32(scope.evaluate((measurement.Value) args.get(0)).numberValue()));

					    return new measurement.NumberValue(d);
					}
					case BITWISE_OR:
					{
						ScriptChecks.checkArgCount(measurement.Command.BITWISE_OR, 2, args);
					    int i1 = ScriptChecks.toInt32(scope.evaluate((measurement.Value) args.get(0)).numberValue());

					    return new measurement.NumberValue((double) (ScriptChecks.toInt32(scope.evaluate((measurement.Value) args.get(1)).numberValue()) | i1));
					}
					case BITWISE_RIGHT_SHIFT:
					{
						ScriptChecks.checkArgCount(measurement.Command.BITWISE_RIGHT_SHIFT, 2, args);

					    return new measurement.NumberValue((double) (ScriptChecks.toInt32(scope.evaluate((measurement.Value) args.get(0)).numberValue()) >> (int) (ScriptChecks.toInt32(scope.evaluate((measurement.Value) args.get(1)).numberValue()) & 0x1f)));
					}
					case BITWISE_UNSIGNED_RIGHT_SHIFT:
					{
						ScriptChecks.checkArgCount(measurement.Command.BITWISE_UNSIGNED_RIGHT_SHIFT, 2, args);

					    // The left operand is widened to long and masked with 0xffffffffL so that
					    // >>> treats it as unsigned: -1 >>> 0 gives 4294967295, while -1 >> 0
					    // gives -1.
					    return new measurement.NumberValue((double) ((ScriptChecks.toInt32(scope.evaluate((measurement.Value) args.get(0)).numberValue()) & 0xffffffffL) >>> (int) (ScriptChecks.toInt32(scope.evaluate((measurement.Value) args.get(1)).numberValue()) & 0x1f)));
					}
					case BITWISE_XOR:
					{
						ScriptChecks.checkArgCount(measurement.Command.BITWISE_XOR, 2, args);
					    int i1 = ScriptChecks.toInt32(scope.evaluate((measurement.Value) args.get(0)).numberValue());

					    return new measurement.NumberValue((double) (ScriptChecks.toInt32(scope.evaluate((measurement.Value) args.get(1)).numberValue()) ^ i1));
					}
				}

				// A command this kind does not implement is passed to unsupported; if that returns
				// normally, throw null raises a NullPointerException.
				operation.unsupported(qstmt.name);

				throw null;
			}
			else if (type == 1)
			{
				ScriptChecks.checkNamedArgCount(ScriptChecks.commandOf(qstmt.name).name(), 2, args);

				measurement.Value l = scope.evaluate((measurement.Value) args.get(0));
				measurement.Value r = scope.evaluate((measurement.Value) args.get(1));

				boolean check;

				switch (ScriptChecks.commandOf(qstmt.name))
				{
					case EQUALS:
						check = measurement.CommandHandler.looseEquals(l, r);
						break;
					case NOT_EQUALS:
						check = !measurement.CommandHandler.looseEquals(l, r);
						break;
					case LESS_THAN:
						check = measurement.CommandHandler.lessThan(l, r);
						break;
					case LESS_THAN_EQUALS:
						check = measurement.CommandHandler.lessOrEqual(l, r);
						break;
					case GREATER_THAN:
						check = measurement.CommandHandler.lessThan(r, l);
						break;
					case GREATER_THAN_EQUALS:
						check = measurement.CommandHandler.lessOrEqual(r, l);
						break;
					case IDENTITY_EQUALS:
						check = ScriptChecks.strictEquals(l, r);
						break;
					case IDENTITY_NOT_EQUALS:
						check = !ScriptChecks.strictEquals(l, r);
						break;
					default:
						operation.unsupported(qstmt.name);

						throw null;
				}

				// Results are the shared TRUE and FALSE constants rather than new BooleanValue
				// objects.
				return check ? measurement.Value.TRUE : measurement.Value.FALSE;
			}
			else if (type == 2)
			{
				switch (ScriptChecks.commandOf(qstmt.name))
				{
					// CASE and DEFAULT run their first argument as a block only when it evaluates
					// to an array; with no argument or a non-array they yield UNDEFINED.
					case CASE:
					case DEFAULT:
					{
						if (!args.isEmpty())
						{
							measurement.Value val = scope.evaluate((measurement.Value) args.get(0));

							if (val instanceof measurement.ArrayValue) return scope.evaluateBlock((measurement.ArrayValue) val);
						}

						return measurement.Value.UNDEFINED;
					}
					// The function, method name and argument list are evaluated in that order; the
					// list must be an array and the name non-empty, otherwise an
					// IllegalArgumentException is raised.
					case APPLY:
					{
						ScriptChecks.checkArgCount(measurement.Command.APPLY, 3, args);

						measurement.Value function = scope.evaluate((measurement.Value) args.get(0));
						String name = scope.evaluate((measurement.Value) args.get(1)).stringValue();
						measurement.Value paramValues = scope.evaluate((measurement.Value) args.get(2));

						if (!(paramValues instanceof measurement.ArrayValue)) throw new IllegalArgumentException("Function arguments for Apply are not a list found " + paramValues.getClass().getCanonicalName());
						else if (name.isEmpty()) throw new IllegalArgumentException("Function name for apply is undefined");

						return function.invoke(name, scope, ((measurement.ArrayValue) paramValues).toList());
					}
					case BLOCK:
					{
						// A block runs in a child scope, so declarations inside it do not leak
						// into scope.
						return scope.createChild().evaluateBlock(new measurement.ArrayValue(args));
					}
					case BREAK:
					{
						ScriptChecks.checkArgCount(measurement.Command.BREAK, 0, args);

						return measurement.Value.BREAK;
					}
					case CONTINUE:
					{
						ScriptChecks.checkArgCount(measurement.Command.CONTINUE, 0, args);

						return measurement.Value.CONTINUE;
					}
					// Defines the function and binds it in the current scope under its name, using
					// the empty string when it has none; FN below builds the same value without
					// binding it.
					case DEFINE_FUNCTION:
					{
						ScriptChecks.checkMinArgCount(measurement.Command.DEFINE_FUNCTION, 2, args);
						
					    measurement.FunctionValue function = measurement.CommandHandler.defineFunction(scope, args);
					    String l = function.name;
					    scope.assign(l == null ? "" : l, function);

					    return function;
					}
					case FN:
					{
						return measurement.CommandHandler.defineFunction(scope, args);
					}
					// Both branches are evaluated to values before the condition is tested, but
					// only the chosen one runs as a block and must be an array. Only control
					// values escape the IF; an ordinary block result becomes UNDEFINED.
					case IF:
					{
						ScriptChecks.checkMinArgCount(measurement.Command.IF, 2, args);

						measurement.Value condition = scope.evaluate((measurement.Value) args.get(0));
						measurement.Value trueBlock = scope.evaluate((measurement.Value) args.get(1));
						measurement.Value falseBlock = null;

						if (args.size() > 2) falseBlock = scope.evaluate((measurement.Value) args.get(2));

						var result = measurement.Value.UNDEFINED;

						if (condition.booleanValue()) result = scope.evaluateBlock((measurement.ArrayValue) trueBlock);
						else if (falseBlock != null) result = scope.evaluateBlock((measurement.ArrayValue) falseBlock);

						return result instanceof measurement.ControlValue ? result : measurement.Value.UNDEFINED;
					}
					case QUOTE:
					{
						// The arguments are returned unevaluated, wrapped as an array.
						return new measurement.ArrayValue(args);
					}
					// A bare RETURN yields the shared RETURN marker; with one argument the
					// evaluated value is wrapped in a "return" ControlValue.
					case RETURN:
					{
						if (args.isEmpty()) return measurement.Value.RETURN;

						ScriptChecks.checkArgCount(measurement.Command.RETURN, 1, args);

						measurement.Value value = scope.evaluate((measurement.Value) args.get(0));

						return new measurement.ControlValue("return", value);
					}
					// Case values are compared with equals against the evaluated switch value.
					// After the first match every later statement also runs, until one yields a
					// control value: break ends the switch with UNDEFINED and any other control
					// value is returned. Example: cases [1, 2], statements [a, b, d] and value 1
					// run a, then b, then the default d, unless one of them breaks.
					case SWITCH:
					{
						ScriptChecks.checkArgCount(measurement.Command.SWITCH, 3, args);
						
						measurement.Value switchValue = scope.evaluate((measurement.Value) args.get(0));
						measurement.Value caseValues = scope.evaluate((measurement.Value) args.get(1));
						measurement.Value caseStatements = scope.evaluate((measurement.Value) args.get(2));

						if (!(caseValues instanceof measurement.ArrayValue)) throw new IllegalArgumentException("Malformed SWITCH statement, cases are not a list");
						else if (!(caseStatements instanceof measurement.ArrayValue)) throw new IllegalArgumentException("Malformed SWITCH statement, case statements are not a list");

						measurement.ArrayValue casesList = (measurement.ArrayValue) caseValues;
						measurement.ArrayValue statementsList = (measurement.ArrayValue) caseStatements;
						boolean matchFound = false;

						for (int i = 0; i < casesList.length(); i++)
						{
							if (matchFound || switchValue.equals(scope.evaluate(casesList.get(i))))
							{
								measurement.Value resultStmt = scope.evaluate(statementsList.get(i));

								if (resultStmt instanceof measurement.ControlValue)
								{
									measurement.ControlValue csv = (measurement.ControlValue) resultStmt;

									if (csv.kind.equals("break")) return measurement.Value.UNDEFINED;

									return csv;
								}

								matchFound = true;
							}
						}

						// The default exists only when there is exactly one more statement than
						// cases; it runs whether or not a case matched, and of its control results
						// only return and continue propagate.
						if (casesList.length() + 1 == statementsList.length())
						{
							measurement.Value defaultResult = scope.evaluate(statementsList.get(casesList.length()));

							if (defaultResult instanceof measurement.ControlValue)
							{
								var typeOfResult = ((measurement.ControlValue) defaultResult).kind;

								if (typeOfResult.equals("return") || typeOfResult.equals("continue")) return defaultResult;
							}
						}

						return measurement.Value.UNDEFINED;
					}
					case TERNARY:
					{
						ScriptChecks.checkArgCount(measurement.Command.TERNARY, 3, args);

						// Only the chosen branch is evaluated, so the other branch's side effects
						// never happen.
						return scope.evaluate((measurement.Value) (scope.evaluate((measurement.Value) args.get(0)).booleanValue() ? args.get(1) : args.get(2)));
					}
				}

				operation.unsupported(qstmt.name);

				throw null;
			}
			else if (type == 3)
			{
				// Kind 3, logic: AND returns the first operand when its booleanValue is false and
				// otherwise evaluates and returns the second; OR does the reverse. Both return the
				// deciding operand itself, not a new boolean.
				switch (ScriptChecks.commandOf(qstmt.name))
				{
					case AND:
					{
					    ScriptChecks.checkArgCount(measurement.Command.AND, 2, args);
					    measurement.Value value = scope.evaluate((measurement.Value) args.get(0));

					    if (!value.booleanValue()) return value;

					    return scope.evaluate((measurement.Value) args.get(1));
					}
					case OR:
					{
						ScriptChecks.checkArgCount(measurement.Command.OR, 2, args);
							
						measurement.Value value = scope.evaluate((measurement.Value) args.get(0));

						if (value.booleanValue()) return value;

						return scope.evaluate((measurement.Value) args.get(1));
					}
					case NOT:
					{
						ScriptChecks.checkArgCount(measurement.Command.NOT, 1, args);
						// NOT always produces a new BooleanValue.
						Boolean b = !scope.evaluate((measurement.Value) args.get(0)).booleanValue();

						return new measurement.BooleanValue(b);
					}
				}

				operation.unsupported(qstmt.name);

				throw null;
			}
			else if (type == 4)
			{
				measurement.Value body;
				measurement.LoopBinding binding;
				Iterator keys;

				switch (ScriptChecks.commandOf(qstmt.name))
				{
					case FOR_IN:
					{
						ScriptChecks.checkArgCount(measurement.Command.FOR_IN, 3, args);
						
						if (!(args.get(0) instanceof measurement.StringValue)) throw new IllegalArgumentException("Variable name in FOR_IN must be a string");
						
						String name = ((measurement.Value) args.get(0)).stringValue();
						measurement.Value iterable = scope.evaluate((measurement.Value) args.get(1));
						measurement.Value logic = scope.evaluate((measurement.Value) args.get(2));

						return measurement.CommandHandler.forIn(new measurement.LoopBinding(scope, name, 2), iterable.keys(), logic);
					}
					case FOR_IN_CONST:
					{
						ScriptChecks.checkArgCount(measurement.Command.FOR_IN_CONST, 3, args);

						if (!(args.get(0) instanceof measurement.StringValue)) throw new IllegalArgumentException("Variable name in FOR_IN_CONST must be a string");

						String name = ((measurement.Value) args.get(0)).stringValue();
						measurement.Value iterable = scope.evaluate((measurement.Value) args.get(1));
						measurement.Value logic = scope.evaluate((measurement.Value) args.get(2));
						binding = new measurement.LoopBinding(scope, name, 0);
						keys = iterable.keys();
						body = logic;

						return measurement.CommandHandler.forIn(binding, keys, body);
					}
					case FOR_IN_LET:
					{
						ScriptChecks.checkArgCount(measurement.Command.FOR_IN_LET, 3, args);

						if (!(args.get(0) instanceof measurement.StringValue)) throw new IllegalArgumentException("Variable name in FOR_IN_LET must be a string");

						String name = ((measurement.Value) args.get(0)).stringValue();
						measurement.Value iterable = scope.evaluate((measurement.Value) args.get(1));
						measurement.Value logic = scope.evaluate((measurement.Value) args.get(2));
						binding = new measurement.LoopBinding(scope, name, 1);
						keys = iterable.keys();
						body = logic;

						return measurement.CommandHandler.forIn(binding, keys, body);
					}
					// Arguments are loop-variable names, condition, increment and body. Each name
					// is copied from scope into a child; after every body run a fresh child
					// receives the values from the previous one and the increment is evaluated
					// there, so each iteration's increment works on its own copy. Condition and
					// body are evaluated in scope itself; break stops the loop, return is
					// propagated, and any other result proceeds to the increment.
					case FOR_LET:
					{
						ScriptChecks.checkArgCount(measurement.Command.FOR_LET, 4, args);
						
						measurement.Value initArgs = scope.evaluate((measurement.Value) args.get(0));

						if (!(initArgs instanceof measurement.ArrayValue)) throw new IllegalArgumentException("Initializer variables in FOR_LET must be an ArrayList");

						measurement.ArrayValue initializers = (measurement.ArrayValue) initArgs;
						measurement.Value iterator = (measurement.Value) args.get(1);
						measurement.Value increment = (measurement.Value) args.get(2);
						measurement.Value bodyAst = scope.evaluate((measurement.Value) args.get(3));
						runtime.Scope nextIterationScope = scope.createChild();

						for (int i = 0; i < initializers.length(); i++)
						{
							String varName = initializers.get(i).stringValue();
				        
					        nextIterationScope.assign(varName, scope.get(varName));
						}

						while (scope.evaluate(iterator).booleanValue())
						{
							body = scope.evaluateBlock((measurement.ArrayValue) bodyAst);

							if (body instanceof measurement.ControlValue)
							{
								measurement.ControlValue ch = (measurement.ControlValue) body;

								if ("break".equals(ch.kind)) break;
								else if ("return".equals(ch.kind)) return ch;
							}

							runtime.Scope loopScope = scope.createChild();

							for (int i = 0; i < initializers.length(); i++)
							{
								String varName = initializers.get(i).stringValue();
					        
						        loopScope.assign(varName, nextIterationScope.get(varName));
							}

							loopScope.evaluate(increment);

							nextIterationScope = loopScope;
						}

						return measurement.Value.UNDEFINED;
					}
					case FOR_OF:
					{
						ScriptChecks.checkArgCount(measurement.Command.FOR_OF, 3, args);
						
						if (!(args.get(0) instanceof measurement.StringValue)) throw new IllegalArgumentException("Variable name in FOR_OF must be a string");

						String name = ((measurement.Value) args.get(0)).stringValue();
						measurement.Value iterable = scope.evaluate((measurement.Value) args.get(1));
						measurement.Value logic = scope.evaluate((measurement.Value) args.get(2));

						return measurement.CommandHandler.forOf(new measurement.LoopBinding(scope, name, 2), iterable, logic);
					}
					case FOR_OF_CONST:
					{
						ScriptChecks.checkArgCount(measurement.Command.FOR_OF_CONST, 3, args);

						if (!(args.get(0) instanceof measurement.StringValue)) throw new IllegalArgumentException("Variable name in FOR_OF_CONST must be a string");

						String name = ((measurement.Value) args.get(0)).stringValue();
						measurement.Value iterable = scope.evaluate((measurement.Value) args.get(1));
						measurement.Value logic = scope.evaluate((measurement.Value) args.get(2));

						return measurement.CommandHandler.forOf(new measurement.LoopBinding(scope, name, 0), iterable, logic);
					}
					case FOR_OF_LET:
					{
						ScriptChecks.checkArgCount(measurement.Command.FOR_OF_LET, 3, args);

						if (!(args.get(0) instanceof measurement.StringValue)) throw new IllegalArgumentException("Variable name in FOR_OF_LET must be a string");

						String name = ((measurement.Value) args.get(0)).stringValue();
						measurement.Value iterable = scope.evaluate((measurement.Value) args.get(1));
						measurement.Value logic = scope.evaluate((measurement.Value) args.get(2));

						return measurement.CommandHandler.forOf(new measurement.LoopBinding(scope, name, 1), iterable, logic);
					}
					// The guard in args[2] is evaluated once and, when true, runs the body once
					// before the loop; a break there ends the whole WHILE with UNDEFINED.
					// Afterwards the body repeats while args[0] is true, and args[1] is evaluated
					// after each run that did not break or return.
					case WHILE:
					{
						ScriptChecks.checkArgCount(measurement.Command.WHILE, 4, args);

						measurement.Value iterator = (measurement.Value) args.get(0);
						measurement.Value condition = (measurement.Value) args.get(1);
						measurement.Value increment = (measurement.Value) args.get(2);
						measurement.Value bodyAst = scope.evaluate((measurement.Value) args.get(3));

						var result = measurement.Value.UNDEFINED;

						if (scope.evaluate(increment).booleanValue())
						{
							result = scope.evaluateBlock((measurement.ArrayValue) bodyAst);

							if (result instanceof measurement.ControlValue)
							{
								measurement.ControlValue ch = (measurement.ControlValue) result;

								if ("break".equals(ch.kind)) return measurement.Value.UNDEFINED;
								else if ("return".equals(ch.kind)) return result;
							}
						}

						while (scope.evaluate(iterator).booleanValue())
						{
							result = scope.evaluateBlock((measurement.ArrayValue) bodyAst);

							if (result instanceof measurement.ControlValue)
							{
								measurement.ControlValue ch = (measurement.ControlValue) result;

								if ("break".equals(ch.kind)) break;
								else if ("return".equals(ch.kind)) return result;
							}

							scope.evaluate(condition);
						}

						return measurement.Value.UNDEFINED;
					}
				}

				operation.unsupported(qstmt.name);

				throw null;
			}
			else if (type == 5)
			{
				double left;

				switch (ScriptChecks.commandOf(qstmt.name))
				{
					case ADD:
					{
						ScriptChecks.checkArgCount(measurement.Command.ADD, 2, args);

					    measurement.Value l = scope.evaluate((measurement.Value) args.get(0));
					    measurement.Value right = scope.evaluate((measurement.Value) args.get(1));

					    if (!(l instanceof measurement.PropertyHolder) && !(l instanceof measurement.StringValue) && !(right instanceof measurement.PropertyHolder) && !(right instanceof measurement.StringValue))
					    {
					    	left = l.numberValue();

					    	return new measurement.NumberValue((double) (left + right.numberValue()));
					    }

					    return new measurement.StringValue(l.stringValue() + right.stringValue());
					}
					case NEGATE:
					{
						ScriptChecks.checkArgCount(measurement.Command.NEGATE, 1, args);

						double o = scope.evaluate((measurement.Value) args.get(0)).numberValue();

						return new measurement.NumberValue((double) (o * -1.0));
					}
					case SUBTRACT:
					{
						ScriptChecks.checkArgCount(measurement.Command.SUBTRACT, 2, args);

						left = scope.evaluate((measurement.Value) args.get(0)).numberValue();

						return new measurement.NumberValue((double) (left + (scope.evaluate((measurement.Value) args.get(1)).numberValue() * -1.0)));
					}
					case DIVIDE:
					{
						ScriptChecks.checkArgCount(measurement.Command.DIVIDE, 2, args);

						left = scope.evaluate((measurement.Value) args.get(0)).numberValue();

						return new measurement.NumberValue((double) (left / scope.evaluate((measurement.Value) args.get(1)).numberValue()));
					}
					case MULTIPLY:
					{
						ScriptChecks.checkArgCount(measurement.Command.MULTIPLY, 2, args);

						return new measurement.NumberValue((double) (scope.evaluate((measurement.Value) args.get(0)).numberValue() * scope.evaluate((measurement.Value) args.get(1)).numberValue()));
					}
					case MODULUS:
					{
						ScriptChecks.checkArgCount(measurement.Command.MODULUS, 2, args);

						return new measurement.NumberValue((double) (scope.evaluate((measurement.Value) args.get(0)).numberValue() % scope.evaluate((measurement.Value) args.get(1)).numberValue()));
					}
					// The PRE forms return the value of their single argument.
					case PRE_INCREMENT:
					case PRE_DECREMENT:
					{
						ScriptChecks.checkNamedArgCount(qstmt.name, 1, args);

					    return scope.evaluate((measurement.Value) args.get(0));
					}
					// args[0] is evaluated before args[1] and its result is returned, so the
					// caller sees the value from before args[1] ran.
					case POST_INCREMENT:
					case POST_DECREMENT:
					{
						ScriptChecks.checkNamedArgCount(qstmt.name, 2, args);

					    measurement.Value operand = scope.evaluate((measurement.Value) args.get(0));

					    scope.evaluate((measurement.Value) args.get(1));

					    return operand;
					}
				}

				operation.unsupported(qstmt.name);

				throw null;
			}
			else if (type == 6)
			{
				if ((qstmt.name == null) || (qstmt.name.isEmpty()) || !scope.has(qstmt.name)) throw new IllegalArgumentException("Command not found: " + qstmt.name);

				measurement.Value candidate = scope.get(qstmt.name);

				if (!(candidate instanceof measurement.Invocable)) throw new IllegalArgumentException("Function " + qstmt.name + " is not defined");

				return ((measurement.Invocable) candidate).call(scope, args);
			}
			else
			{
				switch (ScriptChecks.commandOf(qstmt.name))
				{
					// ASSIGN only updates a name already visible in scope; an undeclared name is
					// an error, unlike VAR and CONST, which declare.
					case ASSIGN:
					{
						ScriptChecks.checkArgCount(measurement.Command.ASSIGN, 2, args);

						measurement.Value target = scope.evaluate((measurement.Value) args.get(0));

						if (!(target instanceof measurement.StringValue)) throw new IllegalArgumentException("Expected string for assign var. got " + target.getClass().getCanonicalName());
						else if (!scope.has(target.stringValue())) throw new IllegalArgumentException("Attempting to assign undefined value " + target.stringValue());

						measurement.Value value = scope.evaluate((measurement.Value) args.get(1));

						scope.assign(target.stringValue(), value);

						return value;
					}
					// Arguments are name and value pairs such as "a", 1, "b", 2; an odd count is
					// rejected before anything is declared, and each name is recorded in
					// scope.constants right after its declaration.
					case CONST:
					{
						ScriptChecks.checkMinArgCount(measurement.Command.CONST, 2, args);

						if (args.size() % 2 != 0) throw new IllegalArgumentException("CONST requires an even number of arguments, found " + args.size());

						for (int i = 0; i < args.size() - 1; i += 2)
						{
							measurement.Value nameValue = scope.evaluate((measurement.Value) args.get(i));

							if (!(nameValue instanceof measurement.StringValue)) throw new IllegalArgumentException("Expected string for const name. got " + nameValue.getClass().getCanonicalName());

							String constName = nameValue.stringValue();

							scope.declare(constName, scope.evaluate((measurement.Value) args.get(i + 1)));
							((Map) scope.constants).put(constName, Boolean.TRUE);
						}

						return measurement.Value.UNDEFINED;
					}
					// Elements are evaluated left to right into consecutive indexes; any element
					// that evaluates to a control value aborts construction.
					case CREATE_ARRAY:
					{
						if (args.isEmpty()) return new measurement.ArrayValue();

						measurement.ArrayValue array = new measurement.ArrayValue();
						int index = 0;

						for (measurement.Value element : (ArrayList<measurement.Value>) args)
						{
							measurement.Value value = scope.evaluate(element);

							if (value instanceof measurement.ControlValue) throw new IllegalStateException("Failed to evaluate array element");

							array.set(index, value);
							index++;
						}

						return array;
					}
					// Keys and values alternate and keys are converted with stringValue, so a
					// later pair with the same key text overwrites an earlier one.
					case CREATE_OBJECT:
					{
						if (args.isEmpty()) return new measurement.ObjectValue();

						if (args.size() % 2 != 0) throw new IllegalArgumentException("CREATE_OBJECT requires an even number of arguments, found " + args.size());

						measurement.ObjectValue object = new measurement.ObjectValue();

						for (int i = 0; i < args.size() - 1; i += 2)
						{
							measurement.Value key = scope.evaluate((measurement.Value) args.get(i));
							measurement.Value value = scope.evaluate((measurement.Value) args.get(i + 1));

							if (key instanceof measurement.ControlValue || value instanceof measurement.ControlValue) throw new IllegalStateException("Failed to evaluate map entry");

							object.setProperty(key.stringValue(), value);
						}

						return object;
					}
					// Every expression is evaluated in order and the last result is returned; a
					// control value anywhere in the list is an error.
					case EXPRESSION_LIST:
					{
						ScriptChecks.checkMinArgCount(measurement.Command.EXPRESSION_LIST, 1, args);

						measurement.Value result = measurement.Value.UNDEFINED;

						for (int i = 0; i < args.size(); i++)
						{
							result = scope.evaluate((measurement.Value) args.get(i));

							if (result instanceof measurement.ControlValue) throw new IllegalStateException("ControlValue cannot be in an expression list");
						}

						return result;
					}
					case GET:
					{
						ScriptChecks.checkArgCount(measurement.Command.GET, 1, args);

						measurement.Value nameValue = scope.evaluate((measurement.Value) args.get(0));

						if (!(nameValue instanceof measurement.StringValue)) throw new IllegalArgumentException("Expected string for get var. got " + nameValue.getClass().getCanonicalName());

						return scope.get(nameValue.stringValue());
					}
					// GET_INDEX shares this path and the GET_PROPERTY argument check. Arrays are
					// indexed when isIndex accepts the key, property holders are read by key text,
					// and strings answer "length" (3 for "abc") and, for an index below the
					// length, that one-character string; every other case yields UNDEFINED.
					case GET_INDEX:
					case GET_PROPERTY:
					{
						ScriptChecks.checkArgCount(measurement.Command.GET_PROPERTY, 2, args);

						measurement.Value target = scope.evaluate((measurement.Value) args.get(0));
						measurement.Value key = scope.evaluate((measurement.Value) args.get(1));

						if (target instanceof measurement.ArrayValue && ScriptChecks.isIndex(key)) return ((measurement.ArrayValue) target).get(key.numberValue().intValue());

						if (target instanceof measurement.PropertyHolder) return ((measurement.PropertyHolder) target).getProperty(key.stringValue());

						if (target instanceof measurement.StringValue)
						{
							if ("length".equals(key.stringValue())) return new measurement.NumberValue((double) target.stringValue().length());

							if (ScriptChecks.isIndex(key) && key.numberValue() < target.stringValue().length())
							{
								return new measurement.StringValue(String.valueOf(target.stringValue().charAt(key.numberValue().intValue())));
							}
						}

						return measurement.Value.UNDEFINED;
					}
					case NULL:
					{
						ScriptChecks.checkArgCount(measurement.Command.NULL, 0, args);

						return measurement.Value.NULL;
					}
					case SET_PROPERTY:
					{
						ScriptChecks.checkArgCount(measurement.Command.SET_PROPERTY, 3, args);

						measurement.Value target = scope.evaluate((measurement.Value) args.get(0));
						measurement.Value key = scope.evaluate((measurement.Value) args.get(1));
						measurement.Value value = scope.evaluate((measurement.Value) args.get(2));

						// Setting a property on undefined or null fails. On other targets that are
						// neither arrays with an index key nor property holders, the set is
						// ignored, but the value is still returned.
						if (target == measurement.Value.UNDEFINED || target == measurement.Value.NULL) throw new IllegalStateException("Can't set property " + key.stringValue() + " of " + target.stringValue());

						if (target instanceof measurement.ArrayValue && ScriptChecks.isIndex(key))
						{
							((measurement.ArrayValue) target).set(key.numberValue().intValue(), value);

							return value;
						}

						if (target instanceof measurement.PropertyHolder) ((measurement.PropertyHolder) target).setProperty(key.stringValue(), value);

						return value;
					}
					// Checks run in a fixed order and any other value type reports "object";
					// unevaluated calls and control values are rejected instead.
					case TYPEOF:
					{
						ScriptChecks.checkArgCount(measurement.Command.TYPEOF, 1, args);

						measurement.Value value = scope.evaluate((measurement.Value) args.get(0));
						String typeName;

						if (value instanceof measurement.UndefinedValue) typeName = "undefined";
						else if (value instanceof measurement.BooleanValue) typeName = "boolean";
						else if (value instanceof measurement.NumberValue) typeName = "number";
						else if (value instanceof measurement.StringValue) typeName = "string";
						else if (value instanceof measurement.FunctionValue) typeName = "function";
						else
						{
							if (value instanceof measurement.Call || value instanceof measurement.ControlValue) throw new IllegalArgumentException(String.format("Unsupported value type %s in typeof", value));

							typeName = "object";
						}

						return new measurement.StringValue(typeName);
					}
					case UNDEFINED:
					{
						ScriptChecks.checkArgCount(measurement.Command.UNDEFINED, 0, args);

						return measurement.Value.UNDEFINED;
					}
					// Each argument must evaluate to a string name, which is declared with
					// UNDEFINED.
					case VAR:
					{
						ScriptChecks.checkMinArgCount(measurement.Command.VAR, 1, args);

						for (measurement.Value element : (ArrayList<measurement.Value>) args)
						{
							measurement.Value nameValue = scope.evaluate(element);

							if (!(nameValue instanceof measurement.StringValue)) throw new IllegalArgumentException("Expected string for var name. got " + nameValue.getClass().getCanonicalName());

							scope.declare(nameValue.stringValue(), measurement.Value.UNDEFINED);
						}

						return measurement.Value.UNDEFINED;
					}
				}

				operation.unsupported(qstmt.name);

				throw null;
			}
		}

		return statement;
	}

	/**
	 * Sets the mark limit of the buffer in payload to its full length while holding that buffer's
	 * lock.
	 */
	@Override
	public final void markFull()
	{
		MarkableBuffer pool = (MarkableBuffer) payload;

		synchronized (pool)
		{
			pool.markLimit = pool.buffer.length;
		}
	}

	/**
	 * Calls each observer in payload in ascending key order with the event wrapped as the single
	 * argument, taking a copy of the event state before each call. If the result is not a number,
	 * or converts to 2 or -1, the event state is replaced by that copy, undoing the observer's
	 * changes; other numbers keep them. Observers in secondary then run in key order against the
	 * resulting state.
	 */
	public final void runObservers(runtime.Scope state, Event ev)
	{
		HelperValue paramList = new HelperValue(ev);

		for (Integer j : (Set<Integer>) ((TreeMap) payload).keySet())
		{
			var clone = (measurement.EventState) ((measurement.EventState) ev.state).clone();

		    var op = ((measurement.FunctionValue) ((TreeMap) payload).get(j)).call(state, Collections.singletonList(paramList));

			int number;

		    if (op instanceof measurement.NumberValue) number = ScriptChecks.toInt32(op.numberValue());
			else number = -1;

			if (number == 2 || number == -1) ev.state = clone;
		}

		for (Integer j : (Set<Integer>) ((TreeMap) secondary).keySet())
		{
			measurement.FunctionValue function = (measurement.FunctionValue) ((TreeMap) secondary).get(j);

		    measurement.Value op = function.call(state, Collections.singletonList(paramList));

		    if (op instanceof measurement.NumberValue) ScriptChecks.toInt32(op.numberValue());
		}
	}

	/**
	 * Maps every command of the handler, by its string form, to that handler; a later registration
	 * for the same command replaces an earlier one.
	 */
	public final void registerFunction(measurement.CommandHandler function)
	{
		Iterator it = function.commands.iterator();

		while (it.hasNext())
		{
			measurement.Command f = (measurement.Command) it.next();
			String r = f.toString();

			((Map) payload).put(r, function);
		}
	}

	/**
	 * If the first task succeeded with a bundle containing "google.messenger", the request in
	 * secondary is sent again through the RPC and the result, continued on a direct executor with
	 * UNWRAP, replaces the original task; any other outcome, failure included, returns the
	 * original task.
	 */
	@Override
	public final Object redirectMessage(com.google.android.gms.tasks.Task task)
	{
		com.google.android.gms.cloudmessaging.Rpc manager = (com.google.android.gms.cloudmessaging.Rpc) payload;
		Bundle buffer = (Bundle) secondary;

		// getClass throws NullPointerException if payload holds no RPC.
		manager.getClass();

		if (task.isSuccessful())
		{
			BaseBundle targs = (Bundle) task.getResult();

			if (targs != null && targs.containsKey("google.messenger"))
			{
				task = manager.send(buffer).continueWith(com.google.firebase.concurrent.FirebaseExecutors.directExecutor(), messaging.Continuations.UNWRAP);
			}
		}

		return task;
	}

	/**
	 * Tag 13 returns the fetched string, possibly null; tag 24 prints the listener's simple class
	 * name and the appended pairs in braces, e.g. Listener{a=1, b=2}; other tags use Object's
	 * form.
	 */
	@Override
	public final String toString()
	{
		switch (tag)
		{
			case 13:
			{
				return (String) payload;
			}
			case 24:
			{
				StringBuilder builder = new StringBuilder(100);

				builder.append(secondary.getClass().getSimpleName());
				builder.append('{');

				int size = ((List) payload).size();

				for (int i = 0; i < size; i++)
				{
					builder.append((String) ((List) payload).get(i));

					if (i < size - 1)
					{
						builder.append(", ");
					}
				}

				builder.append('}');

				return builder.toString();
			}
		}

		return super.toString();
	}

	/**
	 * Sets up the slots for the integer-selected variants. Tag 27 builds the evaluator, where
	 * payload maps command names to handlers and a kind 6 handler is the fallback for unknown
	 * names. Tags 5 to 9 and 22 leave both slots null, and any tag not listed gets an
	 * AtomicReference and an ArrayMap.
	 */
	public TaggedHolder(int id)
	{
		this.tag = id;

		switch (id)
		{
			case 4:
			{
				payload = new ArrayList();
				secondary = new HashMap();

				break;
			}
			case 12:
			{
				secondary = new HashMap();

				break;
			}
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 22:
			{
				break;
			}
			case 26:
			{
				payload = new TreeMap();
				secondary = new TreeMap();

				break;
			}
			case 27:
			{
				payload = new HashMap();
				secondary = new measurement.CommandHandler(6);

				// Kinds 0 to 5 and 7 are registered in this order, so a command claimed by two
				// handlers ends up with the later one.
				registerFunction(new measurement.CommandHandler(0));
				registerFunction(new measurement.CommandHandler(1));
				registerFunction(new measurement.CommandHandler(2));
				registerFunction(new measurement.CommandHandler(3));
				registerFunction(new measurement.CommandHandler(4));
				registerFunction(new measurement.CommandHandler(5));
				registerFunction(new measurement.CommandHandler(7));

				break;
			}
			default:
			{
				payload = new AtomicReference();
				secondary = new androidx.collection.ArrayMap();

				break;
			}
		}
	}

	/**
	 * The string is fetched once, at construction; a RemoteException is logged and leaves payload
	 * null, which toString then returns.
	 */
	public TaggedHolder(RemoteStringSource request)
	{
		this.tag = 13;
		this.secondary = request;

		String result;

		try
		{
			result = request.fetch();
		}
		catch (RemoteException e)
		{
			Logger.error("", e);
			
			result = null;
		}

		payload = result;
	}

	/**
	 * Variant used by loadBackend; secondary starts null so the backend map is built on the first
	 * lookup.
	 */
	public TaggedHolder(Context context)
	{
		this.tag = 10;
		this.secondary = null;
		this.payload = context;
	}

	/**
	 * Wraps the binder according to its interface descriptor: a platform messenger goes to payload
	 * and the compat messenger to secondary, so exactly one slot is non-null. Any other
	 * descriptor, null included, raises RemoteException.
	 */
	public TaggedHolder(IBinder binder) throws RemoteException
	{
		this.tag = 20;

		String iname = binder.getInterfaceDescriptor();

		if (Objects.equals(iname, "android.os.IMessenger"))
		{
			payload = new Messenger(binder);
			secondary = null;
		}
		else if (Objects.equals(iname, "com.google.android.gms.iid.IMessengerCompat"))
		{
			secondary = new messaging.CompatMessenger(binder);
			payload = null;
		}
		else
		{
			Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(iname)));

			throw new RemoteException();
		}
	}

	/**
	 * secondary holds the parent node and payload the multiplexer.
	 */
	public TaggedHolder(Node parent, Node multiplexer)
	{
		this.tag = 16;
		this.secondary = parent;
		this.payload = multiplexer;
	}

	/**
	 * The listener must be non-null because toString reads its class name.
	 */
	public TaggedHolder(Object listener)
	{
		this.tag = 24;

		Objects.requireNonNull(listener);

		this.secondary = listener;
		payload = new ArrayList();
	}

	/**
	 * The caller supplies the tag directly through the minimum argument, together with both slot
	 * values.
	 */
	public TaggedHolder(Object lock, int minimum, Object buffer)
	{
		this.tag = minimum;
		this.payload = lock;
		this.secondary = buffer;
	}

	/**
	 * Variant used by onLoadFailure: payload is the URL written to the log, secondary the future
	 * it completes.
	 */
	public TaggedHolder(String pattern, java.util.concurrent.CompletableFuture future)
	{
		tag = 15;
		payload = pattern;
		secondary = future;
	}

	/**
	 * secondary holds the dialog controller and payload the dialog.
	 */
	public TaggedHolder(dialog.DialogController wrapper, AlertDialog dialog)
	{
		this.tag = 23;
		this.secondary = wrapper;
		this.payload = dialog;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is erased at runtime, so the exception propagates unchanged, checked or
		// not, while the caller declares nothing.
		throw (T) thrown;
	}
}
