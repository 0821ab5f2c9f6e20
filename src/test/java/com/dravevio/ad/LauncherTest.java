package com.dravevio.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dravevio.MainActivity;
import com.dravevio.activity.LauncherActivity;
import com.dravevio.activity.SetDateActivity;
import com.dravevio.util.SpUtils;
import configserver.ConfigServer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private ConfigServer server;
    private File data;
    private String base;

    @Before
    public void up() throws Exception {
        data = File.createTempFile("config", ".json");
        server = ConfigServer.start(0, data);
        base = System.getProperty("api.baseUrl");
        System.setProperty("api.baseUrl", server.baseUrl());
        AdConfig.adDisabled = false;
    }

    @After
    public void down() {
        server.stop();
        System.setProperty("api.baseUrl", base);
        data.delete();
    }

    /** Writes the data file, starts LauncherActivity and runs it until it opens the next screen. */
    private Intent run(String file) throws Exception {
        Files.write(data.toPath(), file.getBytes(StandardCharsets.UTF_8));
        Activity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    private Intent answer(String json) throws Exception {
        return run("{'com.dravevio':" + json + "}");
    }

    /** Starts from the opposite switch and checks the answer sets adDisabled to expected. */
    private void check(boolean expected, String json) throws Exception {
        AdConfig.adDisabled = !expected;
        assertNotNull(json, answer(json));
        assertEquals(json, expected, AdConfig.adDisabled);
    }

    // Config fetched, ads on → SDK says "no ad" → SetDateActivity(flag 0); with a birthday → MainActivity
    @Test
    public void launchNavigates() throws Exception {
        AdConfig.adShowCount = 4;
        AdConfig.adDisabled = true;
        String cfg = "{code:200,closeAd:-1,obj:{appName:'我的人生',huawei:'1.0',vivo:'1.1'}}";
        Intent next = answer(cfg);
        assertEquals(1, server.requests());
        assertFalse(AdConfig.adDisabled);
        assertTrue(TTAdSdk.isInitSuccess());
        assertEquals(0, AdConfig.adShowCount);
        assertEquals(SetDateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("flag", -1));
        new SpUtils(RuntimeEnvironment.getApplication(), "MyLife").putString("birthday", "1990-5-6");
        assertEquals(MainActivity.class.getName(), answer(cfg).getComponent().getClassName());
    }

    // Config rules: closeAd vs the channel's value with obj, only closeAd==1 without obj or on non-200; vendor values copied
    @Test
    public void configBranches() throws Exception {
        check(true, "{code:200,closeAd:1,obj:{appName:'A',huawei:'1.0'}}");
        assertEquals("A", AdConfig.appName);
        check(false, "{code:200,closeAd:0,obj:{huawei:'1.1'}}");
        check(true, "{code:200,closeAd:-1,obj:{huawei:'1.1',vivo:'1.0'}}");
        check(false, "{code:200,closeAd:-1,obj:{huawei:'1.0',vivo:'1.1',xiaomi:'1.1',oppo:'1.1'}}");
        check(true, "{code:200,closeAd:1}");
        check(false, "{code:200,closeAd:-1}");
        check(true, "{code:0,closeAd:1,obj:{huawei:'1.0'}}");
        check(false, "{code:500,closeAd:-1,obj:{huawei:'1.1'}}");
    }

    // Vendor id rules: a bad id keeps the previous value, a good one is set, an empty one is skipped
    @Test
    public void adIds() throws Exception {
        AdConfig.meizuId = 3;
        AdConfig.baiduId = 3;
        answer("{code:200,closeAd:1,obj:{meizu:'x',baidu:'7'}}");
        assertEquals(3, AdConfig.meizuId);
        assertEquals(7, AdConfig.baiduId);
        answer("{code:200,closeAd:1,obj:{meizu:'4',baidu:''}}");
        assertEquals(4, AdConfig.meizuId);
        assertEquals(7, AdConfig.baiduId);
    }

    // Retries: a server error is retried twice (3 requests), then startup goes on
    @Test
    public void retriesTwiceThenGoesOn() throws Exception {
        Intent next = run("{");
        assertNotNull(next);
        Thread.sleep(300);
        assertEquals(3, server.requests());
    }
}
