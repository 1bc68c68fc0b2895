/*
 * Reacts to the OUYA_MENU_APPEARING broadcast by tearing down the game's runtime state and media;
 * any other action does nothing. It first clears trails, projectiles and enemies through static
 * helpers, then stops and releases the three music tracks, releases the eight sound effects, and
 * unloads every texture atlas and font that Main.onCreateResources loaded. It reads Main's static
 * fields directly, so those fields must already be set when the broadcast arrives.
 */
package net.lorrabex.ld27;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver extends BroadcastReceiver {
    
    public void onReceive(Context context, Intent intent) {
        // The action is matched against the exact broadcast string; every other action falls
        // through without any effect.
        if(intent.getAction().equals("tv.ouya.intent.action.OUYA_MENU_APPEARING")) {
            // Game objects are removed first, before the textures they draw with are unloaded
            // below.
            u_Trail.removeTrail();
            u_Projectiles.removeProjectiles();
            u_Enemy.removeEnemies();
            
            //Stop the music.
            Main.gsmusic.stop();
            // Each track is stopped before it is released. The fields in Main still refer to the
            // released objects, and nothing here recreates them.
            Main.gsmusic.release();
            Main.menumusic.stop();
            Main.menumusic.release();
            Main.tankmusic.stop();
            Main.tankmusic.release();
            
            //Release all sounds.
            Main.hurt.release();
            Main.thrown.release();
            Main.dodge.release();
            Main.gameover.release();
            Main.select.release();
            Main.tankdie.release();
            Main.tankshoot.release();
            Main.enemydie.release();
            
            //Unload all textures.
            Main.buf_bgmenu.unload();
            Main.buf_logo.unload();
            Main.buf_multiprep.unload();
            Main.buf_multi.unload();
            Main.buf_bgsp.unload();
            Main.buf_bgscore.unload();
            Main.buf_circle.unload();
            Main.buf_ex1.unload();
            Main.buf_ex2.unload();
            Main.buf_baked1.unload();
            Main.buf_baked2.unload();
            Main.buf_baked3.unload();
            Main.buf_tankshell.unload();
            Main.buf_player.unload();
            Main.buf_player1.unload();
            Main.buf_player2.unload();
            Main.buf_enemy.unload();
            Main.buf_enemydown.unload();
            Main.buf_tank.unload();
            Main.buf_tankcannon.unload();
            Main.buf_count1.unload();
            Main.buf_count2.unload();
            Main.buf_count3.unload();
            Main.buf_count4.unload();
            Main.buf_count5.unload();
            Main.buf_count6.unload();
            Main.buf_count7.unload();
            Main.buf_count8.unload();
            Main.buf_count9.unload();
            Main.buf_count10.unload();
            Main.buf_tutorial1.unload();
            Main.buf_tutorial2.unload();
            Main.buf_tutorial3.unload();
            Main.buf_tutorial4.unload();
            Main.buf_tutorial5.unload();
            Main.buf_tutorial6.unload();
            Main.buf_close.unload();
            Main.font1.unload();
            Main.font2.unload();
            Main.font3.unload();
        }
    }
}
