/*
 * Checks that the skyblock plug-in pastes a schematic when a new island is made. Before each test
 * config.yml is deleted, System.out is captured and a fresh server is started, which also enables
 * the ASkyBlock plug-in that raises the island event for /island. The paste is verified block by
 * block through WorldEdit's view of the ASkyBlock world, and failures through the chat text Steve
 * receives.
 */
package com.ixtaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.flowpowered.nbt.ByteArrayTag;
import com.flowpowered.nbt.CompoundMap;
import com.flowpowered.nbt.CompoundTag;
import com.flowpowered.nbt.ShortTag;
import com.flowpowered.nbt.stream.NBTOutputStream;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.BukkitUtil;
import com.sk89q.worldedit.world.World;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts the stand-in server, which enables the ASkyBlock stand-in and this plug-in, and has a
 * player create islands.
 */
public class FAWEASkyblockTest {

	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final File folder = new File("plugins/FAWEASkyblock");
	private Server server;

	@Before
	public void start() throws Exception {
		// Deleted before the server starts so each run writes the default config again.
		new File(folder, "config.yml").delete();
		System.setOut(new PrintStream(out, true));
		server = new Server();
		server.start();
	}

	@After
	public void restoreConsole(){
		System.setOut(console);
	}

	@Test
	public void startWritesConfigAndRegistersTheListener(){
		assertTrue(new File(folder, "config.yml").exists());
		assertTrue(out.toString().contains("Registered listeners"));
		assertTrue(out.toString().contains("Completed startup. Enjoy the plugin!"));
	}

	@Test
	public void newIslandGetsTheSchematicPastedWithAir() throws Exception {
		// 2 wide, 2 high, 1 long: stone and air below, grass and wool (data 5) above.
		CompoundMap tags = new CompoundMap();
		tags.put(new ShortTag("Width", (short) 2));
		tags.put(new ShortTag("Height", (short) 2));
		tags.put(new ShortTag("Length", (short) 1));
		// Blocks are indexed (y * Length + z) * Width + x, so with Width 2 and Length 1 the order
		// in (x, y) is (0,0), (1,0), (0,1), (1,1).
		tags.put(new ByteArrayTag("Blocks", new byte[] {1, 0, 2, 35}));
		// Data pairs with Blocks by index; only the fourth block has a non-zero value.
		tags.put(new ByteArrayTag("Data", new byte[] {0, 0, 0, 5}));
		// Written to this plug-in's folder and named after the schematic a bare /island requests;
		// closing the stream finishes the file.
		try (NBTOutputStream schematic = new NBTOutputStream(new FileOutputStream(new File(folder, "island.schematic")))) {
			schematic.writeTag(new CompoundTag("Schematic", tags));
		}
		World world = BukkitUtil.getLocalWorld(Bukkit.getWorld("ASkyBlock"));
		// Fills the spot the schematic leaves as air, so finding 0 there afterwards proves air is
		// pasted over existing blocks.
		world.setBlock(1, 120, 0, 3, 0);

		// The first island gets centre x = 200 * 0 = 0, y 120, z 0.
		server.runLine("@Steve /island");

		// 2 * 2 * 1 = 4 blocks, air included.
		assertTrue(out.toString().contains("Pasted 4 blocks into world ASkyBlock at (0.0, 120.0, 0.0)"));
		assertEquals(1, world.getBlockType(new Vector(0, 120, 0)));
		assertEquals(0, world.getBlockType(new Vector(1, 120, 0)));
		assertEquals(2, world.getBlockType(new Vector(0, 121, 0)));
		assertEquals(35, world.getBlockType(new Vector(1, 121, 0)));
		assertEquals(5, world.getBlockData(new Vector(1, 121, 0)));
	}

	@Test
	public void missingOrUnreadableSchematicIsReportedToThePlayer() throws Exception {
		Files.write(new File(folder, "broken.schematic").toPath(), "not a schematic".getBytes());
		// Drops the startup output so only these two commands' messages are counted.
		out.reset();
		// No schematic named other exists; broken exists but is not NBT.
		server.runLine("@Steve /island other");
		server.runLine("@Steve /island broken");
		// split with -1 counts every occurrence, so both failures must be reported.
		assertEquals(2, out.toString().split("\\[Steve\\] Your island could not be built", -1).length - 1);
		assertTrue(out.toString().contains("[Steve] Please tell a staff member."));
	}
}
