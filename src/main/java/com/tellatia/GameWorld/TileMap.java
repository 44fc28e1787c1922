/*
 * Turns a grid of tile ids into one static mesh of quads, plus one collision rectangle for each
 * nonzero cell. The constructor runs BuildChunk once, and it must run again after the grid is
 * edited; it clears and refills the vertex, index and rectangle lists and replaces the mesh.
 * UpdateAnimatedTiles shifts the texture U of every vertex through four frames on every tenth
 * call, rewriting only the vertex data. Sprite2D reads getBoundRects for collisions and edits
 * getMap before calling BuildChunk.
 */
package com.tellatia.GameWorld;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.tellatia.gearheadfree.TileRectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * Map filled with tiles
 */
public class TileMap {
	private Mesh mesh;
	private Vector3 tileScale = new Vector3(48,48,48);
	int frame = 0;
	int frameCounter = 0;
	/**
	 * Offset for each animation frame: one atlas column (1/40) in U and nothing in V.
	 */
	private Vector2 textureDiff = new Vector2(.025f, 0);
	private List<VertexPositionTexture> vertList;
	private List<Short> indList;
	private int[][] map;
	private List<TileRectangle> boundRects;
	
	public TileMap(int[][] m, Vector3 sc) {
		
		this.tileScale = sc;
		vertList = new ArrayList<VertexPositionTexture>();
		indList = new ArrayList<Short>();
		this.map = m;
		this.boundRects = new ArrayList<TileRectangle>();
		
		BuildChunk();
	}
	
	public int[][] getMap() {
		return this.map;
	}
	
	public void setMapSpot(int r, int c, int value) {
		this.map[r][c] = value;
	}
	
	public void BuildChunk() {
		
		// clear our vert list of any previous data
		vertList.clear();
		// clear our indices list of any previous data
		indList.clear();
		// clear bound rects
		boundRects.clear();
		int vIndex = 0;
		
		int rows = map.length;
		// Column count comes from row 0, so the grid needs at least one row and every row is read
		// to that length.
		int cols = map[0].length;
		for (int r=0;r<rows;r++) {
			for (int c=0;c<cols;c++) {
				// Zero marks an empty cell; a value v draws atlas tile v-1, and vIndex counts only
				// the tiles drawn, so the index offsets stay contiguous.
				if (map[r][c]-1 != -1) {
					InitializeVertices(c, r, (short)(map[r][c] - 1), vIndex);
					InitializeIndices(vIndex);
					vIndex++;
				}
			}
		}
		
		// finally create the mesh, releasing the one it replaces
		if (this.mesh != null) {
			this.mesh.dispose();
		}
		// Sized exactly for this build: four vertices and six indices per drawn tile.
		this.mesh = new Mesh(true, vertList.size(), indList.size(), new VertexAttribute(Usage.Position, 3, "a_position"), new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"));
		
		float[] vertices = new float[vertList.size() * 5];
		for(int x = 0; x < vertList.size(); x++) {
			VertexPositionTexture vert = vertList.get(x);
			vertices[x * 5] = vert.position.x;
			vertices[x * 5 + 1] = vert.position.y;
			vertices[x * 5 + 2] = vert.position.z;
			vertices[x * 5 + 3] = vert.texture.x;
			vertices[x * 5 + 4] = vert.texture.y;
		}
		// fill the vertex buffer
		mesh.setVertices(vertices);
		
		short[] indices = new short[indList.size()];
		for(int x = 0; x < indList.size(); x++) {
			indices[x] = indList.get(x);
		}
		// finally create the indices buffer
		mesh.setIndices(indices);
	}
	
	/**
	 * For texType 85 the column is 5 and the row is 2, giving U from .126 to .15 and V from .201
	 * to .3; the 1/1000 inset keeps the minimum edges just inside the cell.
	 */
	public void InitializeVertices(int col, int row, short texType, int tileNum) {
		Vector3 offset = new Vector3(col, row, 0);
		int textureCol = texType % 40;
		int textureRow = texType / 40;
		
		float texPercentXMin = 0.025f * textureCol + (1f / 1000f);
		float texPercentXMax = 0.025f * textureCol + (1f / 40f);
		float texPercentYMin = 0.100f * textureRow + (1f / 1000f);
		float texPercentYMax = 0.100f * textureRow + .1f;
		
		// Top left
		Vector3 position = new Vector3(offset.x * tileScale.x, offset.y * tileScale.y, offset.z * tileScale.z);
		Vector2 textureCoordinates = new Vector2(texPercentXMin, texPercentYMin);
		vertList.add(new VertexPositionTexture(position, textureCoordinates));
		// The rectangle covers the exact cell and carries (col,row) and the raw map value, which
		// Sprite2D uses as the block type and to clear the cell.
		boundRects.add(new TileRectangle((int)position.x, (int)position.y, (int)tileScale.x, (int)tileScale.y, new Vector2(col, row), map[row][col]));
		// Right, down
		Vector3 position1 = new Vector3(offset.x * tileScale.x, offset.y * tileScale.y, offset.z * tileScale.z);
		// The drawn quad reaches one pixel past the cell to the right and down, while the
		// collision rectangle keeps the exact size.
		position1 = position1.add(new Vector3(tileScale.x + 1 , tileScale.y + 1, 0));
		Vector2 textureCoordinates1 = new Vector2(texPercentXMax ,  texPercentYMax);
		vertList.add(new VertexPositionTexture(position1, textureCoordinates1));
		
		// Bottom left
		Vector3 position2 = new Vector3(offset.x * tileScale.x, offset.y * tileScale.y, offset.z * tileScale.z);
		position2 = position2.add(new Vector3(0, tileScale.y + 1, 0));
		Vector2 textureCoordinates2 = new Vector2(texPercentXMin, texPercentYMax);
		vertList.add(new VertexPositionTexture(position2, textureCoordinates2));
		
		// Top right
		Vector3 position3 = new Vector3(offset.x * tileScale.x, offset.y * tileScale.y, offset.z * tileScale.z);
		position3 = position3.add(new Vector3(tileScale.x + 1, 0, 0));
		Vector2 textureCoordinates3 = new Vector2(texPercentXMax, texPercentYMin );
		vertList.add(new VertexPositionTexture(position3, textureCoordinates3));
	}
	
	public void InitializeIndices(int tileNum) {
		 
		// Each tile owns four consecutive vertices, and the triangles 0-1-2 and 0-3-1 match the
		// corner order used in InitializeVertices.
		int vertOffset = tileNum * 4;
		
		indList.add((short) (vertOffset + 0));
        indList.add((short) (vertOffset + 1));
        indList.add((short) (vertOffset + 2));
        
        indList.add((short) (vertOffset + 0));
        indList.add((short) (vertOffset + 3));
        indList.add((short) (vertOffset + 1));
	}
	
	/*
	 * every 10 updates, advance the animation frame and offset the texture coordinates accordingly
	 */
	public void UpdateAnimatedTiles() {
		
		frameCounter++;
		// frame moves forward only on every tenth call and cycles 0 through 3; at frame 2 U is
		// shifted by .05, which is two atlas columns.
		if (frameCounter % 10 != 0) return;
		frame++;
		
		if (frame >= 4)
			frame = 0;
		
		// rebuild the vertex data
		float[] vertices = new float[vertList.size() * 5];
		for(int x = 0; x < vertList.size(); x++) {
			VertexPositionTexture vert = vertList.get(x);
			vertices[x * 5] = vert.position.x;
			vertices[x * 5 + 1] = vert.position.y;
			vertices[x * 5 + 2] = vert.position.z;
			// vertList keeps the frame-0 coordinates, so the shifts never add up across calls.
			vertices[x * 5 + 3] = vert.texture.x + (textureDiff.x * frame);
			vertices[x * 5 + 4] = vert.texture.y + (textureDiff.y * frame);
		}
		// fill the vertex buffer
		mesh.setVertices(vertices);
	}
	
	
	public Mesh getMesh(){
		return this.mesh;
	}
	
	public List<TileRectangle> getBoundRects() {
		return this.boundRects;
	}
	
	public void setBoundRects(List<TileRectangle> br) {
		this.boundRects = br;
	}
}
