/*
 * Runs without any libGDX backend, since Vector2 and the cache are plain objects. Each test builds
 * its own values and checks both the returned flags and the changed vectors.
 */
package com.zalritra.devil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the game rests on: VectorUtils' clamping, dead zone and range checks, and LRUCache's
 * eviction.
 */
public class RulesTest {

	@Test
	public void adjustByRangeClampsEachPartAndTellsWhetherItWasOutside() {
		Vector2 v = new Vector2(-5, 12);
		// -5 is raised to -2 and 12 lowered to 2, each part clamped separately.
		VectorUtils.adjustByRange(v, -2, 2);
		assertEquals(new Vector2(-2, 2), v);

		Vector2 inside = new Vector2(1, 1);
		assertFalse(VectorUtils.adjustByRangeX(inside, 0, 1));
		// A value equal to a bound counts as inside: x is 1 with max 1, and y is 1 with min 1.
		assertFalse(VectorUtils.adjustByRangeY(inside, 1, 3));
		assertEquals(new Vector2(1, 1), inside);

		Vector2 outside = new Vector2(-1, 9);
		assertTrue(VectorUtils.adjustByRangeX(outside, 0, 4));
		assertTrue(VectorUtils.adjustByRangeY(outside, 0, 4));
		assertEquals(new Vector2(0, 4), outside);
	}

	@Test
	public void adjustDeadzoneSetsBothPartsOnlyInsideTheZone() {
		// Each part is under 1, but the length of about 0.85 decides; (0.8, 0.8) has length about
		// 1.13 and stays unchanged.
		Vector2 small = new Vector2(0.6f, -0.6f);
		assertTrue(VectorUtils.adjustDeadzone(small, 1f, 0f));
		assertEquals(new Vector2(0, 0), small);

		Vector2 large = new Vector2(0.8f, 0.8f);
		assertFalse(VectorUtils.adjustDeadzone(large, 1f, 0f));
		assertEquals(new Vector2(0.8f, 0.8f), large);
	}

	@Test
	public void checkByRangeIncludesBothEnds() {
		Vector2 v = new Vector2(3, 7);
		assertTrue(VectorUtils.checkByRangeX(v, 3, 5));
		assertTrue(VectorUtils.checkByRangeX(v, 1, 3));
		assertFalse(VectorUtils.checkByRangeX(v, 3.1f, 5));
		assertTrue(VectorUtils.checkByRangeY(v, 7, 7));
		assertFalse(VectorUtils.checkByRangeY(v, 0, 6.9f));
	}

	@Test
	public void lruCacheEvictsTheLeastRecentlyUsedAndTellsItsListener() {
		final List<String> removed = new ArrayList<String>();
		LRUCache<String, Integer> cache = new LRUCache<String, Integer>(2);
		cache.setEntryRemovedListener(new LRUCache.CacheEntryRemovedListener<String, Integer>() {
			@Override
			public void notifyEntryRemoved(String key, Integer value) {
				removed.add(key + "=" + value);
			}
		});
		cache.add("a", 1);
		cache.add("b", 2);
		// Reading a refreshes it, so b becomes the least recently used entry and is evicted when c
		// exceeds capacity 2.
		cache.get("a");
		cache.add("c", 3);

		assertEquals(Arrays.asList("b=2"), removed);
		// Expects a's value before c's, the order of their last use.
		assertEquals(Arrays.asList(1, 3), new ArrayList<Integer>(cache.retrieveAll()));
		assertNull(cache.get("b"));
	}
}
