/*
 * Tests what performing does with the config at start. It writes the local defaults, then seeds,
 * downloads or ignores the Firebase node "config/wallpapers" depending on the network, Play
 * services and version. Last, the applied config decides which offers run. The node is emptied
 * before each test, so every test starts from no remote config.
 */
package com.peltedor.wallpaper.indainflagsdulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    /**
     * In probing's order: 5 daily shows, 5 daily clicks, beginning 0, interval 1, 101 show times
     * and callback 0. The offer can therefore run from the first call.
     */
    private static final String OFFER = "facebook,placement,5,5,0,1,101,0";

    private final DatabaseReference node = FirebaseDatabase.getInstance().getReference("config/wallpapers");

    @Before
    public void emptyNode() {
        node.setValue(null);
    }

    @Test
    public void defaultsAreLoadedOnEveryStart() {
        // The changed "west" value is overwritten by the defaults on this start.
        Phone.points().edit().putString("west", "changed").commit();

        Phone.start(performing.class);

        assertEquals("/", Phone.points().getString("west", ""));
        assertEquals("drawable", Phone.points().getString("really", ""));
        assertEquals("Your ad is coming up", Phone.points().getString("cabin", ""));
    }

    @Test
    public void firstOnlineStartSeedsTheNodeWithTheLocalConfig() {
        Phone.online(true);

        Phone.start(performing.class);

        // Seeding writes version 100 with the local config under yields.
        bundles seeded = read();
        assertEquals(100, seeded.kashinath);
        assertEquals("live", seeded.yields.drunk);
        assertEquals(10, seeded.yields.kartikeya);
    }

    @Test
    public void anotherRemoteVersionIsDownloadedStoredAndApplied() {
        Phone.online(true);
        publish(101);

        Phone.start(performing.class);

        assertEquals(101, Phone.points().getLong("institut", 0));
        assertTrue(Phone.points().getString("radhavallabh", "").contains(OFFER));
        // The downloaded offer was applied, so one start leaves crawfordgallery at 1.
        assertEquals(1, Phone.points().getLong("crawfordgallery", 0));
    }

    @Test
    public void remoteVersion999KeepsACurrentLocalConfig() {
        Phone.online(true);
        // Remote version 999 does not replace the stored version 100 and its config.
        Phone.storeConfig(Phone.config(), 100);
        publish(999);

        Phone.start(performing.class);

        assertEquals(100, Phone.points().getLong("institut", 0));
        assertFalse(Phone.points().getString("radhavallabh", "").contains(OFFER));
    }

    @Test
    public void withoutPlayServicesOrOfflineOnlyACurrentLocalConfigApplies() {
        // Phone.online is not called, so there is no Play services. A stored version of 99 is not
        // applied, and the gallery offer never runs.
        clubs local = Phone.config();
        local.renewable21 = OFFER;
        Phone.storeConfig(local, 99);
        Phone.start(performing.class);
        assertEquals(0, Phone.points().getLong("crawfordgallery", 0));

        // Offline with version 100, the local config applies and the node stays empty, because
        // nothing is seeded.
        Phone.online(false);
        Phone.storeConfig(local, 100);
        Phone.start(performing.class);
        assertEquals(1, Phone.points().getLong("crawfordgallery", 0));
        assertNull(read());
    }

    @Test
    public void applyConfigGatesTheOffers() {
        // kandarpa 0 turns "dresses" off.
        clubs local = Phone.config();
        local.renewable21 = OFFER;
        local.kandarpa = 0;
        Phone.storeConfig(local, 100);
        Phone.start(performing.class);
        assertFalse(Phone.points().getBoolean("dresses", true));

        // kandarpa 100 with drunk "debug" sets "michel".
        local.kandarpa = 100;
        local.drunk = "debug";
        Phone.storeConfig(local, 100);
        Phone.start(performing.class);
        assertTrue(Phone.points().getBoolean("michel", false));

        local.drunk = "live";
        Phone.storeConfig(local, 100);
        // When gloss is 1 under "live", "michel" is cleared and the gallery offer does not run.
        // Resetting gloss to 0 lets the offer run once.
        Phone.points().edit().putLong("gloss", 1).commit();
        Phone.start(performing.class);
        assertFalse(Phone.points().getBoolean("michel", true));
        assertEquals(0, Phone.points().getLong("crawfordgallery", 0));

        Phone.points().edit().putLong("gloss", 0).commit();
        Phone.start(performing.class);
        assertEquals(1, Phone.points().getLong("crawfordgallery", 0));
    }

    /**
     * Publishes version kashinath with the local config plus OFFER as its yields.
     */
    private void publish(long version) {
        bundles remote = new bundles();
        remote.kashinath = version;
        remote.yields = Phone.config();
        remote.yields.renewable21 = OFFER;
        node.setValue(remote);
    }

    /**
     * The one-element array lets the anonymous listener hand back the value. Phone.idle delivers
     * the callback, and an empty node gives null.
     */
    private bundles read() {
        final bundles[] value = new bundles[1];
        node.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(bundles.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        Phone.idle();
        return value[0];
    }
}
