/*
 * Chooses a block action by material: the constructor registers two complementary selectors, so
 * resolve turns STONE, COBBLESTONE or DIAMOND_BLOCK into air and does nothing for any other
 * material.
 */
package com;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import org.bukkit.Location;
import org.bukkit.Material;

public class Probe implements Strategy<Material, Location>{
  private Map<Function<Material, Boolean>, Consumer<Location>> strategies = new HashMap<>();
  private List<Material> mineable = Arrays.asList(Material.STONE, Material.COBBLESTONE, Material.DIAMOND_BLOCK);


  @Override public Map<Function<Material, Boolean>, Consumer<Location>> getStrategies() {
    return this.strategies;
  }

  public void moveAndMine(Location target) {
    target.getBlock().setType(Material.AIR);
  }

  public void noop(Location target) {

  }

  public Probe() {
    // The keys are lambdas, which compare by identity, so a later register call adds an entry
    // rather than replacing either of these.
    strategies.put(mat -> mineable.contains(mat), this::moveAndMine);
    strategies.put(mat -> !mineable.contains(mat), this::noop);
  }
}
