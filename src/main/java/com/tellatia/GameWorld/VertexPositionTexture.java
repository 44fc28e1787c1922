/*
 * Pairs a 3D position with a 2D texture coordinate, the per-vertex data Sprite2D and TileMap pack
 * into meshes.
 */
package com.tellatia.GameWorld;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class VertexPositionTexture {
	
	public Vector3 position; 
	public Vector2 texture;
	
	public VertexPositionTexture() {
		position = Vector3.Zero;
		texture = Vector2.Zero;
	}
	
	public VertexPositionTexture(Vector3 p, Vector2 t) {
		position = p; 
		texture = t;
	}

}
