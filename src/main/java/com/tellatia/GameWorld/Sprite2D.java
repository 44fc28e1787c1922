/*
 * Keeps one textured quad for a sprite, along with its position, velocity and a smaller collision
 * rectangle, and moves it against the tile rectangles of a TileMap. The constructors that take a
 * Vector2 run SetUpDefaults, which creates the mesh, velocity, vertices and bound rectangle that
 * every update and setBuffers call relies on. Each map-aware update moves along x and then along
 * y, undoing whichever axis ends up overlapping a tile, then places the vertices again and uploads
 * them. The four-argument update can also clear a block struck from below, write into a second
 * map, rebuild both maps, and append animations and pickups to lists the caller owns.
 */
package com.tellatia.GameWorld;

import TeldaRen.AssetLoader;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.tellatia.gearheadfree.AnimatedSprite2D;
import com.tellatia.gearheadfree.BreakingBlock;
import com.tellatia.gearheadfree.TileRectangle;

import java.util.List;
import java.util.Random;

/**
 * A 2d Sprite
 */
public class Sprite2D {
	protected Mesh mesh;
	/**
	 * Kept in whole pixels; setVertexPositions insets it inside the quad, while the update methods
	 * place it at the raw position for their overlap tests.
	 */
	protected Rectangle boundRectangle;
	private List<Rectangle> closeRects;
	private Vector2 velocity;
	private Vector2 position = new Vector2(0, 0);
	protected float gravity = 1.0f;
	private float drag = -.2f;
	
	private boolean isJumping;

	public boolean getIsJumping() {
		return isJumping;
	}

	public void setIsJumping(boolean value) {
		isJumping = value;
	}

	protected VertexPositionTexture[] vertices;
	protected short[] indices;
	protected Vector2 tileScale;
	/**
	 * Pixel size of one tile cell, so the quad is scale.x * tileScale.x wide.
	 */
	protected Vector3 scale = new Vector3(48f, 48f, 48f);
	private int lives = 3;

	public int getLives() {
	  return lives;
	}

	public void setLives(int l){
		 lives = l;
	}

	// the % that the bound rect should occupy of the sprite
	private Vector2 bRectPercent = new Vector2(.7f, .9f);
	
	// the % of the composite part the bound rect should occupy of the sprite

	private Vector2 bRectCompPercent = new Vector2(.3f, .1f);

	public void setbRectPercent(Vector2 v) {
		bRectPercent = v;
	}

	public void setBRectCompPercent(Vector2 v) {
		bRectCompPercent = v;
	}


	Vector3 tempVector = Vector3.Zero;
	private Random rand;
	
	public Rectangle getBoundRectangle() {
		return boundRectangle;
	}
	
	public void setBoundRectangle(Rectangle r) {
		boundRectangle = r;
	}
	
	/**
	 * Only creates the random source; SetUpDefaults must run before any update or setBuffers call.
	 */
	public Sprite2D() {
		this.rand = new Random();
	}
	
	
	public Sprite2D(Vector2 ts) {
		SetUpDefaults(ts);
	}
	
	public Sprite2D(Vector2 ts, float grav) {
		gravity = grav;
		SetUpDefaults(ts);
	}
	
	/**
	 * Worked example with scale 48, tileScale (1,1) and bRectPercent (.7,.9): the bound rectangle
	 * is (int)33.6 = 33 wide and (int)43.2 = 43 tall.
	 */
	public void SetUpDefaults(Vector2 ts) {
		this.mesh = new Mesh(true, 4, 6,  new VertexAttribute(Usage.Position, 3, "a_position"),  new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"));
		this.velocity = new Vector2(0, 0);
		this.rand = new Random();
		this.tileScale = ts;
		
		this.vertices = new VertexPositionTexture[4];
		for (int i = 0; i < 4; i++) {
			vertices[i] = new VertexPositionTexture();
		}
		this.indices = new short[6];
		this.boundRectangle  = new Rectangle();
		
		// set the position of the vertices
		setVertexPositions(position);
		
		// set the bound rectangle
		boundRectangle.width = (int)(scale.x * tileScale.x * bRectPercent.x);
		boundRectangle.height = (int)(scale.y * tileScale.y * bRectPercent.y);
		
		// Two triangles, 0-1-2 and 0-3-1, cover the quad, because vertex 0 and vertex 1 are
		// opposite corners.
		indices[0] = 0;
		indices[1] = 1;
		indices[2] = 2;
		indices[3] = 0;
		indices[4] = 3;
		indices[5] = 1;
	}
	
	/**
	 * Refreshes the mesh from the current position without any physics or collision.
	 */
	public void update() {
		setVertexPositions(position);
		setBuffers();
	}

	// moves the sprite with gravity, bouncing off the tiles of the map
	public void update(TileMap map) {
		// Moving along x and y in separate steps means a blocked horizontal move does not cancel
		// the vertical one.
		float prevPos = position.x;
		position.x += velocity.x;
		boundRectangle.x = (int)position.x;
		boundRectangle.y = (int)position.y;
		
		for (TileRectangle rect : map.getBoundRects()) {
			if (boundRectangle.overlaps(rect.getBoundRectangle())) {
				// A horizontal hit reverses x velocity and puts the sprite back where it was, so
				// it bounces.
				velocity.x *= -1;
				position.x = prevPos;
				break;
			}
		}
		
		prevPos = position.y;
		// Gravity adds to velocity.y on every call, so falling speed grows until a tile stops it.
		velocity.y += gravity;
		position.y += velocity.y;
		boundRectangle.x = (int)position.x;
		boundRectangle.y = (int)position.y;
		
		for (TileRectangle rect : map.getBoundRects()) {
			if (boundRectangle.overlaps(rect.getBoundRectangle())) {
				velocity.y *= -1;
				position.y = prevPos;
				velocity.y = 0;
				break;
			}
		}
		setVertexPositions(position);
		setBuffers();
	}

	/**
	 * Returns true only when a block of type 321 or 322 was broken this call, because the
	 * horizontal result is moved into horizontalHit and hit is reset before the vertical pass.
	 */
	public boolean update(TileMap map, TileMap coinMap, List<BreakingBlock> animBlocks, List<AnimatedSprite2D> pickUps) {
		boolean hit=false;
		float prevPos = position.x;
		position.x += velocity.x;
		boundRectangle.x = (int)position.x;
		boundRectangle.y = (int)position.y;
		
		for (TileRectangle rect : map.getBoundRects()) {
			if (boundRectangle.overlaps(rect.getBoundRectangle())) {
				velocity.x *= -1;
				hit=true;
				position.x = prevPos;
				
				break;
			}
		}
		
		prevPos = position.y;
		velocity.y += gravity;
		position.y += velocity.y;
		boundRectangle.x = (int)position.x;
		boundRectangle.y = (int)position.y;
		boolean horizontalHit = hit;
        hit=false;
		
		for (TileRectangle rect : map.getBoundRects()) {

			if (boundRectangle.overlaps(rect.getBoundRectangle())) {

				// An overlap while moving down or standing still, or in a frame whose x move was
				// blocked, counts as landing; only an upward overlap reaches the block-type
				// switch.
				if(horizontalHit || velocity.y >=0){
					isJumping=false;
				} else {
				// hitting a block from below breaks it
				switch (rect.getBlockType()) {
				case 321:
					int r = (int) rect.getLocation().y;
					int c = (int) rect.getLocation().x;
					map.getMap()[r][c] = 0;

					AssetLoader.ratchet.play();

					// nextInt(100) > 90 holds for 91 through 99, so 381 is written about 9 times
					// in 100 and 377 otherwise.
					if (rand.nextInt(100) > 90) {
						coinMap.getMap()[r][c] = 381;
					} else {
						coinMap.getMap()[r][c] = 377;
					}
					// Both grids changed, so their meshes and tile rectangles are rebuilt.
					map.BuildChunk();
					coinMap.BuildChunk();

					// At most two break animations are alive at once; further breaks in that
					// window get none.
					if(animBlocks.size() < 2) {
						// The tile's (col,row) location times the pixel scale gives its pixel
						// position.
						BreakingBlock block = new BreakingBlock(new Vector2(rect.getLocation().x * scale.x, rect.getLocation().y * scale.y), scale);
						animBlocks.add(block);
					}
                    hit=true;
                    break;
                case 322:
                    r = (int) rect.getLocation().y;
                    c = (int)rect.getLocation().x;
                    map.getMap()[r][c] = 0;
                    map.BuildChunk();

                    AssetLoader.ratchet.play();
                    if(animBlocks.size() < 2) {
                        BreakingBlock block = new BreakingBlock(new Vector2(rect.getLocation().x * scale.x, rect.getLocation().y * scale.y), scale);
                        animBlocks.add(block);
                    }

                    // drop is 0, 4 or 8, which picks one of three four-frame runs: 384–387,
                    // 388–391 or 392–395.
                    int drop = rand.nextInt(3) * 4;

                    AnimatedSprite2D pickup = new AnimatedSprite2D(new int[][] {{384 + drop, 385 + drop, 386 + drop, 387 + drop}},5, new Vector2(1,1));
                    pickup.gravity = .8f;
                    // Launched upward with a lighter gravity of .8.
                    pickup.setVelocityY(-15f);
                    pickup.setScale(scale);
                    pickup.setPosition(new Vector2(rect.getLocation().x * scale.x, rect.getLocation().y * scale.y));
                    pickUps.add(pickup);

                    hit=true;
                    break;
                default:
					break;

				}
				}
				velocity.y *= -1;
				position.y = prevPos;
				velocity.y = 0;
				// Leaving the loop here means the list that BuildChunk just cleared and refilled
				// is not iterated any further.
				break;
			}

		}
		setVertexPositions(position);
		setBuffers();
		return hit;
	}
	
	/**
	 * Vertex 0 sits at pos, vertex 1 at the opposite corner, vertex 2 at (x, y+h) and vertex 3 at
	 * (x+w, y).
	 */
	public void setVertexPositions(Vector2 pos) {
		vertices[0].position = new Vector3(pos.x, pos.y, 0f);
		// new position for the bound rectangle
		boundRectangle.x = (int)(pos.x + bRectCompPercent.x * .5f * scale.x * tileScale.x);
		// Half of bRectCompPercent is placed on each side: with scale 48 the x inset is .3*.5*48 =
		// 7.2 and the width is 33.6, so 7.2+33.6+7.2 = 48 and the rectangle is centered.
		boundRectangle.y = (int)(pos.y + bRectCompPercent.y * .5f * scale.y * tileScale.y);
		vertices[1].position = new Vector3(scale.x * tileScale.x + pos.x, scale.y * tileScale.y +  pos.y , 0f);
		vertices[2].position = new Vector3(pos.x, scale.y * tileScale.y + pos.y, 0f);
		vertices[3].position = new Vector3(scale.x * tileScale.x + pos.x, pos.y, 0f);
	}
	
	/*
	 * based on which tile, set it's texture coords
	 */
	public void setVertexTextureCoords(int tile) {
		int texXoffset = (tile) % 40;
		int texYoffset = (tile) / 40;
		
		float xMin = texXoffset / 40f;
		float yMin = texYoffset / 10f;
		
		vertices[0].texture = new Vector2(xMin  + .001f, .01f + yMin);
		vertices[1].texture =new Vector2(xMin + tileScale.x * (1f / 40f), yMin + tileScale.y * .1f);
		vertices[2].texture = new Vector2(xMin  + .001f, yMin + tileScale.y * .1f);
		vertices[3].texture = new Vector2(xMin + (1f/40f) * tileScale.x , yMin);
	}
	
	/**
	 * Five floats per vertex (x, y, z, u, v) are packed in the same order as the mesh's
	 * attributes, and the indices are sent again on every call.
	 */
	public void setBuffers() {
		float[] verts = new float[20];

		for(int i = 0; i < 4; i++) {
			verts[i * 5 + 0] = vertices[i].position.x;
			verts[i * 5 + 1] = vertices[i].position.y;
			verts[i * 5 + 2] = vertices[i].position.z;
			verts[i * 5 + 3] = vertices[i].texture.x;
			verts[i * 5 + 4] = vertices[i].texture.y;
		}
		mesh.setVertices(verts);
		mesh.setIndices(indices);
	}
	
	public void setBoundRectX(int x) {
		this.boundRectangle.x = x;
	}
	
	public void setBoundRectY(int y) {
		this.boundRectangle.y  = y;
	}
	
	/*
	 * set the bounding rectangle to the correct width and height based
	 * on it's scale and the sprite scale bounding rect percent
	 */
	public void setBoundRectWidthHeight() {
		this.boundRectangle.width = (int)(scale.x *tileScale.x * bRectPercent.x);
		this.boundRectangle.height = (int)(scale.y *tileScale.y * bRectPercent.y);
	}
	
	public Vector2 getPosition() {
		return this.position;
	}
	
	/**
	 * Stores the vector passed in, so later updates move that same object.
	 */
	public void setPosition(Vector2 p) {
		this.position = p;
	}
	
	public float getPositionX() {
		return this.position.x;
	}
	
	public void setPositionX(float value) {
		this.position.x = value;
	}
	
	public float getPositionY() {
		return this.position.y;
	}
	
	public void setPositionY(float value){
		this.position.y = value;
	}
	
	public Vector2 getVelocity() {
		return this.velocity;
	}
	
	public void setVelocity(Vector2 v) {
		this.velocity = v;
	}
	
	public float getVelocityX() {
		return this.velocity.x;
	}
	
	public void setVelocityX(float vx) {
		this.velocity.x = vx;
	}
	
	public float getVelocityY() {
		return this.velocity.y;
	}
	
	public void setVelocityY(float vy) {
		this.velocity.y = vy;
	}
	
	public float getGravity() {
		return this.gravity;
	}
	
	public void setGravity(float g) {
		this.gravity = g;
	}
	
	public void setDrag(float d) {
		this.drag = d;
	}
	
	public Mesh getMesh() {
		return this.mesh;
	}
	
	public Vector3 getScale() {
		return this.scale;
	}
	
	public void setScale(Vector3 s) {
		this.scale = s;
	}

}
