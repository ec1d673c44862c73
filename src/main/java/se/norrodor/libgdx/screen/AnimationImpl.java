/*
 * Plays a sprite-sheet animation on libGDX: a row of equally sized frames is cut from one texture
 * into TextureRegions and shown through a single Sprite. step and stepBack add a fractional rate
 * to currentRate and move one frame per whole unit, wrapping when looping and clamping at the ends
 * otherwise; the static pause flag freezes all stepping. Only stepBack and the two setFrame
 * overloads that take no Animation push the frame's region into the sprite, so after step the
 * sprite shows the old region until setFrame() is called. The public no-argument constructor
 * serves as a factory through newAnimation, and getNewTileList builds a tile set on the same frame
 * machinery.
 */
package se.norrodor.libgdx.screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import se.norrodor.game.position.tile.NewTile;
import se.norrodor.screen.Animation;
import se.norrodor.screen.ElfImage;

public class AnimationImpl extends Animation {
	/**
	 * Frames wrap around by default; with false the animation stops on its last or first frame.
	 */
	private boolean loop = true;
	
	private int frames;
	/**
	 * Fraction of a frame advanced per step() call, e.g. 0.25 moves one frame every fourth call.
	 */
	private float rate;
	private int width;
	private int height;
	private int startX;
	private int startY;
	private ElfImage image;
	
	/**
	 * Progress toward the next frame, kept below 1 while looping; a non-looping animation parks it
	 * at exactly 1 on the last frame and 0 on the first, which isLastFrame and isFirstFrame test.
	 */
	private double currentRate;
	private int currentFrame;
	/**
	 * Frame index the sprite currently shows, used to skip setRegion calls when nothing changed.
	 */
	private int spriteFrame;
	
	/**
	 * One region per frame, in left-to-right order on the sheet.
	 */
	private TextureRegion[] regions;
	private Sprite sprite;
	

	public AnimationImpl() {
	}

	/**
	 * Bad values are clamped rather than rejected, so setAnimation always builds at least one
	 * region.
	 */
	private AnimationImpl(int width, int height, int startX, int startY, int frames, double rate, ElfImage image) {
		if(frames < 1) frames = 1;
		if(rate < 0.) rate = 0;
		if(width < 0) width = 0;
		if(height < 0) height = 0;
		
		this.width = width;
		this.height = height;
		this.startX = startX;
		this.startY = startY;
		this.frames = frames;
		this.rate = (float) rate;
		this.image = image;
		
		setAnimation(width, height);
	}
	
	/**
	 * Takes prebuilt regions such as tile sets; startX and startY stay 0, the rate is one frame
	 * per step, and regions must not be empty because regions[0] seeds the sprite.
	 */
	protected AnimationImpl(int width, int height, TextureRegion[] regions, ElfImage image) {
		frames = regions.length;
		rate = 1.f;
		
		this.width = width;
		this.height = height;
		this.image = image;

		this.regions = regions;
		
		sprite = new Sprite(regions[0]);
		sprite.setOrigin(0, 0);
		setSize(sprite);
	}

	@Override
	public final Animation newAnimation(int width, int height, int startX, int startY,
			int frames, double rate, ElfImage image) {
		return new AnimationImpl(width, height, startX, startY, frames, rate, image);
	}

	private void setAnimation(int width, int height) {
		// The image must be an ElfImageImpl; any other ElfImage throws ClassCastException here.
		Texture tex = ((ElfImageImpl) image).getTexture();
		int currentX = startX;
		regions = new TextureRegion[frames];
		// Frames sit side by side on one row starting at (startX, startY); e.g. width 16, 3 frames
		// and startX 32 cut at x 32, 48 and 64.
		for(int i = 0; i < frames; i++) {
			TextureRegion tr = new TextureRegion(tex, currentX, startY, width, height);
			currentX += width;
			regions[i] = tr;

			fixBleeding(tr);
		}
		
		// Origin 0,0 makes scaling and rotation pivot on the sprite's corner instead of its
		// centre.
		sprite = new Sprite(regions[0]);
		sprite.setOrigin(0, 0);
		setSize(sprite);
	}

	/**
	 * Shrinks the region's texture coordinates by a tenth of a texel on each side so filtering
	 * does not sample neighbouring frames; e.g. a 16-wide region at x 32 in a 256-wide texture
	 * maps to u from 32.1/256 to 47.9/256 instead of 32/256 to 48/256.
	 */
	public static void fixBleeding(TextureRegion region) {
		float x = region.getRegionX();
		float y = region.getRegionY();
		float width = region.getRegionWidth();
		float height = region.getRegionHeight();
		float invTexWidth = 1.f / region.getTexture().getWidth();
		float invTexHeight = 1.f / region.getTexture().getHeight();

		float correction = 0.1f;

		region.setRegion((x + correction) * invTexWidth, (y + correction) * invTexHeight, (x + width - correction) * invTexWidth,
				(y + height - correction) * invTexHeight); // Trims
	}

	private void setSize(Sprite me) {
		me.setSize(width, height);
	}
	
	public void setFixedSize(Sprite me, int width, int height) {
		me.setSize(width, height);
	}

	/**
	 * Replaces the current frame's region with a sub-rectangle whose offsets are relative to that
	 * frame's cell, e.g. frame 2 of width 16 with startX 0 and offset 4 starts at x 36; the change
	 * stays in regions for that frame.
	 */
	public void setRegion(int startX, int startY, int width, int height) {
		regions[currentFrame].setRegion(this.startX + this.width * currentFrame + startX, this.startY + startY, width, height);
		
		sprite.setRegion(regions[currentFrame]);
	}
	
	public Sprite getSprite() {
		return sprite;
	}

	private void fail() {
	}
	
	/**
	 * Stega fram med animationens hastighet
	 */
	@Override
    public void step() {
		fail();
        step(rate);
    }

	/**
	 * Steg x antal rutor f—rmeras
	 */
    @Override
	public void step(double rate) {
    	fail();
        if(pause) {
        	return;
        }
        if(rate <= 0.) {
        	return;
        }
        
        // Advances one frame per whole unit of accumulated progress; e.g. rate 0.4 from
        // currentRate 0.8 gives 1.2, so the frame moves once and 0.2 carries over.
        currentRate += rate;
        while(currentRate >= 1.) {
        	currentFrame++;
        	currentRate -= 1.;
        }
        // Looping wraps by subtraction, so a jump past several cycles still lands in range;
        // otherwise the frame is held at the last one with currentRate 1 to mark the end.
        if(loop) {
	        while(currentFrame >= frames) {
	        	currentFrame -= frames;
	        }
        }
        else {
        	if(currentFrame >= frames) {
	        	currentFrame = frames - 1;
	        	currentRate = 1.;
	        }
        }
    }
    
    /**
     * Backa med animationens hastighet
     */
    @Override
    public void stepBack() {
    	fail();
    	stepBack(rate);
    }
    
    /**
     * Backa x antal rutor
     */
    @Override
    public void stepBack(double rate) {
    	fail();
    	if(pause) {
        	return;
        }
        if(rate <= 0.) {
        	return;
        }
        // A non-looping animation already at its very start has nothing to step back over.
        if(!loop && currentFrame == 0 && currentRate == 0) {
			return;
		}
        
        // Backward progress uses the same currentRate counter as step, so mixing step and stepBack
        // shares one fractional remainder.
        currentRate += rate;
        while(currentRate >= 1.) {
        	currentFrame--;
        	currentRate -= 1.;
        }
        if(loop) {
	        while(currentFrame < 0) {
	        	currentFrame += frames;
	        }
        }
        else {
        	if(currentFrame < 0) {
	        	currentFrame = 0;
	        	currentRate = 0;
	        }
        }
		if(spriteFrame != currentFrame) {
			sprite.setRegion(regions[currentFrame]);
			spriteFrame = currentFrame;
		}
    }

    /**
     * S‰tter vilken ruta som ska visas
     */
	@Override
	public void setFrame(int frame) {
		fail();
		currentFrame = frame;
		currentRate = 0.;
        // Out-of-range frames are clamped rather than rejected, e.g. frame 7 of 5 shows frame 4.
        if(currentFrame >= frames) {
        	currentFrame = frames - 1;
        }
        else if(currentFrame < 0) {
        	currentFrame = 0;
        }
		if(spriteFrame != currentFrame) {
			sprite.setRegion(regions[currentFrame]);
			spriteFrame = currentFrame;
		}
	}
    
    /**
     * Ange om animationen ska vara en l—pande eller inte
     */
    @Override
    public void setLoop(boolean loop) {
    	this.loop = loop;
    }
    
    /**
     * Returnerar n‰rvarande vilken ruta som ‰r den aktiva
     */
    @Override
    public int getFrame() {
    	return currentFrame;
    }
    
	@Override
	public int getFrames() {
		return frames;
	}
    
    /**
     * Startposition x
     */
    @Override
    public int getStartX() {
    	return startX;
    }
    
    /**
     * Startposition y
     */
    @Override
    public int getStartY() {
    	return startY;
    }
    
    /**
     * Rutans bredd 
     */
    @Override
    public int getWidth() {
    	return width;
    }
    
    /**
     * Rutans h—jd 
     */
    @Override
    public int getHeight() {
    	return height;
    }
    
    /**
     * Rutans hastighet 
     */
    @Override
    public double getRate() {
    	return rate;
    }
    
    /**
     * Rutans current hastighet 
     */
    @Override
    public double getCurrentRate() {
    	return currentRate;
    }
    
    /**
     * S‰tt rutans current hastighet 
     */
    @Override
    public void setCurrentRate(double currentRate) {
    	this.currentRate = currentRate;
    }
    
    /**
     * Returnera om rutan ‰r den sista 
     */
    @Override
    public boolean isLastFrame() {
    	return currentFrame == frames - 1 && currentRate == 1.;
    }
    
    /**
     * Returnera om rutan ‰r den f—rsta 
     */
    @Override
    public boolean isFirstFrame() {
    	return currentFrame == 0 && currentRate == 0.;
    }
    
    /**
     * S‰tt rutan till den f—rsta 
     */
    @Override
    public void setFirstFrame() {
    	fail();
    	currentFrame = 0;
		currentRate = 0.;
    }

    /**
     * S‰tt rutan till den sista 
     */
    @Override
    public void setLastFrame() {
    	fail();
		currentFrame = frames - 1;
		currentRate = 1.;
    }

	@Override
	public void setFrame(Animation foundAnimation) {
		fail();
		// Copies progress from another animation without clamping or updating the sprite; the
		// copied frame must be below this animation's frame count, since it later indexes regions.
		currentFrame = foundAnimation.getFrame();
		currentRate = foundAnimation.getCurrentRate();
	}

	@Override
	public void stepTo(int toFrame) {
		fail();
		// Moves one step() or stepBack() toward toFrame and clamps any overshoot, so repeated
		// calls walk there at the animation's rate; on arrival currentRate resets to 0. The sprite
		// is not updated here.
		if(!pause) {
			if(currentFrame < toFrame) {
				step();
				if(currentFrame > toFrame) {
					currentFrame = toFrame;
				}
			}
			else if(currentFrame > toFrame) {
				stepBack();
				if(currentFrame < toFrame) {
					currentFrame = toFrame;
				}
			}
			
			if(currentFrame == toFrame) {
				currentRate = 0.;
			}
		}
	}
	
	/**
	 * Static, so it pauses or resumes every animation at once.
	 */
	public static void setPause(boolean setPause) {
		pause = setPause;
	}

	@Override
	public ElfImage getImage() {
		return image;
	}

	@Override
	public void setStartX(int xStart) {
		startX = xStart;
	}
	
	@Override
	public void setStartY(int yStart) {
		startY = yStart;
	}

	public void setFrame() {
		// Syncs the sprite to currentFrame; needed after step, stepTo, setFirstFrame, setLastFrame
		// or setFrame(Animation), which only change the index.
		if(spriteFrame != currentFrame) {
			sprite.setRegion(regions[currentFrame]);
			spriteFrame = currentFrame;
		}
	}

	public static AnimationImpl getNewTileList(ElfImage image, int tileSize) {
		// Tiles are taken row by row, left to right, so a tile's frame index is row times columns
		// plus column; e.g. a 64x32 image with tileSize 16 gives 4 columns, 2 rows and 8 frames.
		int tilesX = image.getWidth() / tileSize;
		int tilesY = image.getHeight() / tileSize;
		int x = 0;
		int y = 0;
		
		Texture tex = ((ElfImageImpl) image).getTexture();
		ArrayList<TextureRegion> regions = new ArrayList<TextureRegion>();
		for(int j = 0; j < tilesY; j++) {
			for(int i = 0; i < tilesX; i++) {
				TextureRegion tr = new TextureRegion(tex, x, y, NewTile.TILE_SIZE, NewTile.TILE_SIZE);
				x += NewTile.TILE_SIZE;
				fixBleeding(tr);
				regions.add(tr);
			}
			y += NewTile.TILE_SIZE;
			x = 0;
		}
		
		// The image must hold at least one whole tile, since the constructor seeds the sprite from
		// regions[0].
		TextureRegion[] regionsArray = new TextureRegion[regions.size()];
		for(int i = 0; i < regions.size(); i++) {
			regionsArray[i] = regions.get(i);
		}
		
		return new AnimationImpl(NewTile.TILE_SIZE, NewTile.TILE_SIZE, regionsArray, image);
	}

	@Override
	public void dispose() {
	}
}
