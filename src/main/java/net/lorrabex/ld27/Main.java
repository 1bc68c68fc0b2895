/*
 * Sets up the game as an AndEngine activity with a fixed 1280x720 camera and loads every texture,
 * font, sound effect and music track into public static fields that the scenes and Receiver read
 * directly. The engine calls onCreateEngineOptions first, which also publishes the activity as
 * root, then onCreateResources, then onCreateScene, which shows the first menu through
 * setCurrentScene. Gamepad presses reach onKeyDown, which picks a scene change or a pause toggle
 * from the runtime type of the current scene and then passes the key on to OuyaController.
 * shakeCamera and resetCamera move the shared camera's bounds for screen shake.
 */
package net.lorrabex.ld27;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

import tv.ouya.console.api.OuyaController;

public class Main extends SimpleBaseGameActivity {
    
    /**
     * Static handle to the running activity, assigned in onCreateEngineOptions, so other classes
     * can call setCurrentScene or the camera methods; it is null before that callback runs.
     */
    public static Main root;
    /**
     * The scene last passed to setCurrentScene; onKeyDown chooses its action from this field's
     * runtime type.
     */
    public Scene scene;
    /**
     * Built in onCreateEngineOptions; shakeCamera and resetCamera change its bounds in place
     * rather than replacing it.
     */
    public Camera camera;
    
    //Fake, but consistent resolution.
    static int gameWidth = 1280;
    /**
     * The camera and the RatioResolutionPolicy both use these two values, so all drawing happens
     * in a 1280x720 space whatever the real display size, and the policy keeps the 16:9 ratio when
     * it scales to the screen.
     */
    static int gameHeight = 720;
    
    //Gamepad variables.
    static float deadzone = 0.5f;
    
    /**
     * Set back to 1 on every setCurrentScene call, so each new scene starts with this value at 1.
     */
    public static float multi = 1;
    
    //Global Graphics.
    public static TextureRegion spr_bgmenu;
    /**
     * Each region is created once in onCreateResources from its matching buf_ atlas at offset 0,0,
     * so it covers one whole image file.
     */
    public static TextureRegion spr_logo;
    public static TextureRegion spr_multiprep;
    public static TextureRegion spr_bgsp;
    public static TextureRegion spr_bgscore;
    public static TextureRegion spr_multi;
    public static TextureRegion spr_baked1;
    public static TextureRegion spr_baked2;
    public static TextureRegion spr_baked3;
    public static TextureRegion spr_tankshell;
    public static TextureRegion spr_circle;
    public static TextureRegion spr_ex1;
    public static TextureRegion spr_ex2;
    public static TextureRegion spr_player;
    public static TextureRegion spr_player1;
    public static TextureRegion spr_player2;
    public static TextureRegion spr_enemy;
    public static TextureRegion spr_enemydown;
    public static TextureRegion spr_tank;
    public static TextureRegion spr_tankcannon;
    public static TextureRegion spr_count1;
    public static TextureRegion spr_count2;
    public static TextureRegion spr_count3;
    public static TextureRegion spr_count4;
    public static TextureRegion spr_count5;
    public static TextureRegion spr_count6;
    public static TextureRegion spr_count7;
    public static TextureRegion spr_count8;
    public static TextureRegion spr_count9;
    public static TextureRegion spr_count10;
    public static TextureRegion spr_tutorial1;
    public static TextureRegion spr_tutorial2;
    public static TextureRegion spr_tutorial3;
    public static TextureRegion spr_tutorial4;
    public static TextureRegion spr_tutorial5;
    public static TextureRegion spr_tutorial6;
    public static TextureRegion spr_close;
    
    //Texture Containers.
    public static BitmapTextureAtlas buf_bgmenu;
    /**
     * Each atlas holds a single image and is loaded right after its region is made; Receiver
     * unloads every one of them.
     */
    public static BitmapTextureAtlas buf_logo;
    public static BitmapTextureAtlas buf_multiprep;
    public static BitmapTextureAtlas buf_bgsp;
    public static BitmapTextureAtlas buf_bgscore;
    public static BitmapTextureAtlas buf_multi;
    public static BitmapTextureAtlas buf_baked1;
    public static BitmapTextureAtlas buf_baked2;
    public static BitmapTextureAtlas buf_baked3;
    public static BitmapTextureAtlas buf_tankshell;
    public static BitmapTextureAtlas buf_circle;
    public static BitmapTextureAtlas buf_ex1;
    public static BitmapTextureAtlas buf_ex2;
    public static BitmapTextureAtlas buf_player;
    public static BitmapTextureAtlas buf_player1;
    public static BitmapTextureAtlas buf_player2;
    public static BitmapTextureAtlas buf_enemy;
    public static BitmapTextureAtlas buf_enemydown;
    public static BitmapTextureAtlas buf_tank;
    public static BitmapTextureAtlas buf_tankcannon;
    public static BitmapTextureAtlas buf_count1;
    public static BitmapTextureAtlas buf_count2;
    public static BitmapTextureAtlas buf_count3;
    public static BitmapTextureAtlas buf_count4;
    public static BitmapTextureAtlas buf_count5;
    public static BitmapTextureAtlas buf_count6;
    public static BitmapTextureAtlas buf_count7;
    public static BitmapTextureAtlas buf_count8;
    public static BitmapTextureAtlas buf_count9;
    public static BitmapTextureAtlas buf_count10;
    public static BitmapTextureAtlas buf_tutorial1;
    public static BitmapTextureAtlas buf_tutorial2;
    public static BitmapTextureAtlas buf_tutorial3;
    public static BitmapTextureAtlas buf_tutorial4;
    public static BitmapTextureAtlas buf_tutorial5;
    public static BitmapTextureAtlas buf_tutorial6;
    public static BitmapTextureAtlas buf_close;
    
    //Fonts.
    public static Font font1;
    /**
     * font1, font2 and font3 share the bold default typeface, white colour and a 1024x256 atlas,
     * and differ only in size: 16, 32 and 96.
     */
    public static Font font2;
    public static Font font3;
    
    //Sounds.
    public static Sound hurt;
    /**
     * All eight effects are created inside the try block of onCreateResources, so a failure while
     * loading any one of them ends the process.
     */
    public static Sound thrown;
    public static Sound dodge;
    public static Sound gameover;
    public static Sound select;
    public static Sound tankdie;
    public static Sound tankshoot;
    public static Sound enemydie;
    
    //Music.
    public static Music gsmusic;
    /**
     * Each track is left paused at position 0 after loading; only menumusic is set to loop.
     */
    public static Music menumusic;
    public static Music tankmusic;
    
    //Input.
    @Override
    public void onCreate(Bundle savedInstance) {
        // The superclass runs first; OuyaController.init must happen before the controller's key
        // and motion forwarding below is used.
        super.onCreate(savedInstance);
        OuyaController.init(this);
    }
    
    //Controls.
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        
        // Menu input is ignored until the menu reports introFinished. After that, O opens s_Game,
        // U opens s_MultiPrepare and Y opens s_Tutorial, each given the device id of the pad that
        // pressed the button.
        if(scene instanceof s_Menu) {
            if(((s_Menu)scene).introFinished) {
                if(keyCode == OuyaController.BUTTON_O) {
                    setCurrentScene(new s_Game(event.getDeviceId()));
                    // The menu track is paused, not stopped, when leaving for another scene; the
                    // same happens in the two branches below.
                    menumusic.pause();
                }
                else if(keyCode == OuyaController.BUTTON_U) {
                    setCurrentScene(new s_MultiPrepare(event.getDeviceId()));
                    menumusic.pause();
                }
                else if(keyCode == OuyaController.BUTTON_Y) {
                    setCurrentScene(new s_Tutorial(event.getDeviceId()));
                    menumusic.pause();
                }
            }
        }
        else if(scene instanceof s_MultiPrepare) {
            // Each O press, from any pad, overwrites controller2 with that pad's device id, so the
            // last pad to press O wins.
            if(keyCode == OuyaController.BUTTON_O) {
                ((s_MultiPrepare)scene).controller2 = event.getDeviceId();
            }
            else if(keyCode == OuyaController.BUTTON_MENU) {
                // Returns to the menu with true, while the first menu at startup is built with
                // false in onCreateScene.
                setCurrentScene(new s_Menu(true));
            }
        }
        else if(scene instanceof s_Game) {
            // MENU flips the paused flag on each press, so a second press resumes, and the select
            // sound plays both ways.
            if(keyCode == OuyaController.BUTTON_MENU) {
                ((s_Game)scene).paused = !((s_Game)scene).paused;
                
                select.play();
            }
        }
        
        // Every key is forwarded to OuyaController after the scene logic, even one that just
        // changed the scene. The method returns true if either the controller or the superclass
        // handled it.
        handled = OuyaController.onKeyDown(keyCode, event);
        if( handled || super.onKeyDown(keyCode, event)) return true;
        return false;
    }
    
    @Override
    public boolean onKeyUp( int keyCode, KeyEvent event ) {
        // Key releases bypass the scene logic and are only forwarded, first to OuyaController,
        // then to the superclass if the controller did not handle them.
        boolean handled = OuyaController.onKeyUp( keyCode, event );
        if( handled || super.onKeyUp(keyCode, event)) return true;
        return false;
    }
    
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Analog stick and trigger motion is forwarded the same way as keys, so OuyaController
        // receives axis events as well as button events.
        boolean handled = OuyaController.onGenericMotionEvent(event);
        if(handled || super.onGenericMotionEvent(event)) return true;
        return false;
    }
    
	@Override
	public EngineOptions onCreateEngineOptions() {
	    // This is the first engine callback, so root is set before onCreateResources and
	    // onCreateScene run.
	    root = this;
	    
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        
		// The view spans 0 to 1280 horizontally and 0 to 720 vertically; resetCamera restores
		// exactly these bounds.
		camera = new Camera(0, 0, gameWidth, gameHeight);
		
		// The first argument asks for full screen and the orientation is locked to landscape.
		final EngineOptions eo = new EngineOptions(true, 
		                                           ScreenOrientation.LANDSCAPE_FIXED, 
		                                           new RatioResolutionPolicy(gameWidth, gameHeight), 
		                                           camera);
		
		// Sound and music support must be enabled here, or mEngine.getSoundManager and
		// getMusicManager cannot serve the factories in onCreateResources.
		eo.getAudioOptions().setNeedsSound(true);
		eo.getAudioOptions().setNeedsMusic(true);
		return eo;
	}
	
	/**
	 * Every graphic follows the same three steps: create an atlas sized to hold the image, cut a
	 * region from the asset at 0,0, then load the atlas. Asset names are resolved under the base
	 * path set on the next line.
	 */
	protected void onCreateResources() {
	    //Path
	    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("graphics/720p/");
	    
	    //Menu.
	    buf_bgmenu = new BitmapTextureAtlas(getTextureManager(), 2048, 1024, TextureOptions.DEFAULT);
	    // The region is created before load, so the image is already placed in the atlas when load
	    // runs.
	    spr_bgmenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_bgmenu, this, "menu.png", 0, 0);
	    buf_bgmenu.load();
	    
	    buf_logo = new BitmapTextureAtlas(getTextureManager(), 1024, 512, TextureOptions.DEFAULT);
	    spr_logo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_logo, this, "logo.png", 0, 0);
	    buf_logo.load();
	    
	    buf_multiprep = new BitmapTextureAtlas(getTextureManager(), 2048, 1024, TextureOptions.DEFAULT);
	    spr_multiprep = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_multiprep, this, "bg_multiprep.png", 0, 0);
	    buf_multiprep.load();
	    
	    buf_bgsp = new BitmapTextureAtlas(getTextureManager(), 2048, 1024, TextureOptions.DEFAULT);
	    spr_bgsp = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_bgsp, this, "sp_bg.png", 0, 0);
	    buf_bgsp.load();
	    
	    buf_multi = new BitmapTextureAtlas(getTextureManager(), 2048, 1024, TextureOptions.DEFAULT);
	    spr_multi = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_multi, this, "bg_multi.png", 0, 0);
	    buf_multi.load();
	    
	    buf_bgscore = new BitmapTextureAtlas(getTextureManager(), 1024, 128, TextureOptions.DEFAULT);
	    spr_bgscore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_bgscore, this, "bg_score.png", 0, 0);
	    buf_bgscore.load();
	    
	    // The smallest atlas at 16x16; the baked and tankshell atlases below are 32x32.
	    buf_circle = new BitmapTextureAtlas(getTextureManager(), 16, 16, TextureOptions.DEFAULT);
        spr_circle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_circle, this, "circle.png", 0, 0);
        buf_circle.load();
	    
	    buf_ex1 = new BitmapTextureAtlas(getTextureManager(), 512, 512, TextureOptions.DEFAULT);
	    spr_ex1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_ex1, this, "explosion1.png", 0, 0);
	    buf_ex1.load();
	    
	    buf_ex2 = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.DEFAULT);
	    spr_ex2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_ex2, this, "explosion2.png", 0, 0);
	    buf_ex2.load();
	    
	    buf_baked1 = new BitmapTextureAtlas(getTextureManager(), 32, 32, TextureOptions.DEFAULT);
	    spr_baked1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_baked1, this, "baked1.png", 0, 0);
	    buf_baked1.load();
	    
	    buf_baked2 = new BitmapTextureAtlas(getTextureManager(), 32, 32, TextureOptions.DEFAULT);
	    spr_baked2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_baked2, this, "baked2.png", 0, 0);
	    buf_baked2.load();
	    
	    buf_baked3 = new BitmapTextureAtlas(getTextureManager(), 32, 32, TextureOptions.DEFAULT);
	    spr_baked3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_baked3, this, "baked3.png", 0, 0);
	    buf_baked3.load();
	    
	    buf_tankshell = new BitmapTextureAtlas(getTextureManager(), 32, 32, TextureOptions.DEFAULT);
	    spr_tankshell = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_tankshell, this, "tankshell.png", 0, 0);
	    buf_tankshell.load();
	    
	    buf_player = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        // The file names are offset by one from the field names: spr_player uses player1.png,
        // spr_player1 uses player2.png, and spr_player2 uses player3.png.
        spr_player = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_player, this, "player1.png", 0, 0);
        buf_player.load();
        
        buf_player1 = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        spr_player1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_player1, this, "player2.png", 0, 0);
        buf_player1.load();
        
        buf_player2 = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        spr_player2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_player2, this, "player3.png", 0, 0);
        buf_player2.load();
        
	    buf_enemy = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.DEFAULT);
	    spr_enemy = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_enemy, this, "enemy.png", 0, 0);
	    buf_enemy.load();
	    
	    buf_enemydown = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        spr_enemydown = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_enemydown, this, "enemydown.png", 0, 0);
        buf_enemydown.load();
        
        buf_tank = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.DEFAULT);
        spr_tank = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_tank, this, "tank.png", 0, 0);
        buf_tank.load();
        
        buf_tankcannon = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        spr_tankcannon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_tankcannon, this, "tankcannon.png", 0, 0);
        buf_tankcannon.load();
        
	    // The ten countdown images each get their own 64x64 atlas instead of sharing one.
	    buf_count1 = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.DEFAULT);
	    spr_count1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_count1, this, "count1.png", 0, 0);
	    buf_count1.load();
	    
	    buf_count2 = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        spr_count2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_count2, this, "count2.png", 0, 0);
        buf_count2.load();
        
        buf_count3 = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        spr_count3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_count3, this, "count3.png", 0, 0);
        buf_count3.load();
        
        buf_count4 = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        spr_count4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_count4, this, "count4.png", 0, 0);
        buf_count4.load();
        
        buf_count5 = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        spr_count5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_count5, this, "count5.png", 0, 0);
        buf_count5.load();
        
        buf_count6 = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        spr_count6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_count6, this, "count6.png", 0, 0);
        buf_count6.load();
        
        buf_count7 = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        spr_count7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_count7, this, "count7.png", 0, 0);
        buf_count7.load();
        
        buf_count8 = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        spr_count8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_count8, this, "count8.png", 0, 0);
        buf_count8.load();
        
        buf_count9 = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        spr_count9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_count9, this, "count9.png", 0, 0);
        buf_count9.load();
        
        buf_count10 = new BitmapTextureAtlas(getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        spr_count10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_count10, this, "count10.png", 0, 0);
        buf_count10.load();
        
        //Tutorial.
        buf_tutorial1 = new BitmapTextureAtlas(getTextureManager(), 512, 512, TextureOptions.DEFAULT);
        spr_tutorial1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_tutorial1, this, "tutorial1.png", 0, 0);
        buf_tutorial1.load();
        
        buf_tutorial2 = new BitmapTextureAtlas(getTextureManager(), 512, 512, TextureOptions.DEFAULT);
        spr_tutorial2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_tutorial2, this, "tutorial2.png", 0, 0);
        buf_tutorial2.load();
        
        buf_tutorial3 = new BitmapTextureAtlas(getTextureManager(), 512, 512, TextureOptions.DEFAULT);
        spr_tutorial3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_tutorial3, this, "tutorial3.png", 0, 0);
        buf_tutorial3.load();
        
        buf_tutorial4 = new BitmapTextureAtlas(getTextureManager(), 512, 512, TextureOptions.DEFAULT);
        spr_tutorial4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_tutorial4, this, "tutorial4.png", 0, 0);
        buf_tutorial4.load();
        
        buf_tutorial5 = new BitmapTextureAtlas(getTextureManager(), 512, 512, TextureOptions.DEFAULT);
        spr_tutorial5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_tutorial5, this, "tutorial5.png", 0, 0);
        buf_tutorial5.load();
        
        buf_tutorial6 = new BitmapTextureAtlas(getTextureManager(), 512, 512, TextureOptions.DEFAULT);
        spr_tutorial6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_tutorial6, this, "tutorial6.png", 0, 0);
        buf_tutorial6.load();
        
        buf_close = new BitmapTextureAtlas(getTextureManager(), 256, 32, TextureOptions.DEFAULT);
        spr_close =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(buf_close, this, "close.png", 0, 0);
        buf_close.load();
        
        //Fonts.
        font1 = FontFactory.create(getFontManager(), getTextureManager(), 1024, 256, Typeface.create(Typeface.DEFAULT, 
                Typeface.BOLD), 16, Color.WHITE);
        // Each font is loaded right after it is created, in the same way the atlases are.
        font1.load();
        
        font2 = FontFactory.create(getFontManager(), getTextureManager(), 1024, 256, Typeface.create(Typeface.DEFAULT, 
                Typeface.BOLD), 32, Color.WHITE);
        font2.load();
        
        font3 = FontFactory.create(getFontManager(), getTextureManager(), 1024, 256, Typeface.create(Typeface.DEFAULT, 
                Typeface.BOLD), 96, Color.WHITE);
        font3.load();
        
        //Sounds.
        try {
            // Both factories resolve asset names under sounds/, so the path must be set before any
            // create call below.
            SoundFactory.setAssetBasePath("sounds/");
            MusicFactory.setAssetBasePath("sounds/");
            
            hurt = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "hurt.wav");
            thrown = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "thrown.wav");
            dodge = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "dodge.wav");
            gameover = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "gameover.wav");
            select = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "select.wav");
            tankdie = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "tankdie.wav");
            tankshoot = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "tankshoot.wav");
            enemydie = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "enemydie.wav");
            tankmusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "tankmusic.wav");
            // play, pause, then seekTo(0) leaves the track prepared but silent at its start; the
            // menu and godspeed tracks get the same treatment.
            tankmusic.play(); tankmusic.pause(); tankmusic.seekTo(0);
            menumusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "menu.wav");
            menumusic.play(); menumusic.pause(); menumusic.seekTo(0);
            // Only the menu track loops; tankmusic and gsmusic stop at their end.
            menumusic.setLooping(true);
            gsmusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "godspeed.wav");
            gsmusic.play(); gsmusic.pause(); gsmusic.seekTo(0);
	    } catch(Exception e) {
	        // Any failure in the audio block prints its stack trace and then ends the whole
	        // process with exit status 0, so the game never runs without its sounds.
	        e.printStackTrace();
	        System.exit(0);
	    }
	}
	
	protected Scene onCreateScene() {
		// The engine shows the returned scene first; setCurrentScene also records it in scene, so
		// onKeyDown sees the menu from the first key press.
		return setCurrentScene(new s_Menu(false));
	}
	
	/**
	 * Resets multi to 1, records the scene for onKeyDown, hands it to the engine and returns it,
	 * which lets onCreateScene return its result directly.
	 */
	public Scene setCurrentScene(Scene scene) {
	    multi = 1;
	    this.scene = scene;
	    getEngine().setScene(this.scene);
	    
	    return this.scene;
	}
	
	public void shakeCamera() {
        // Four separate random draws pull each camera edge inward by up to 30 times
        // u_Explosion.timer, so the view shifts and zooms slightly each call. For example, with
        // timer 0.5 and a draw of 0.4, the left edge moves to 6 instead of 0; with timer 0, all
        // four bounds equal the full view.
        camera.set(((float)Math.random()*30) * u_Explosion.timer, 
                   ((float)Math.random()*30) * u_Explosion.timer, 
                   gameWidth - ((float)Math.random()*30) * u_Explosion.timer, 
                   gameHeight - ((float)Math.random()*30) * u_Explosion.timer);
	}
	
	public void resetCamera() {
	    // Puts back the bounds from onCreateEngineOptions, undoing any offsets left by
	    // shakeCamera.
	    camera.set(0, 0, gameWidth, gameHeight);
	}
}
