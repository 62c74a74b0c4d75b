#!/usr/bin/env node
// Builds the catalog assets read by src/main/java/app/sky/SkyCatalog.java from the data folder of
// the npm package d3-celestial@0.7.35. Node.js only, no packages.
//   node tools/make-catalog.js <d3-celestial>/data [outDir]   (outDir: src/main/assets/cielo)
// d3-celestial GeoJSON gives [lon, lat] in degrees with lon = RA in [-180, 180] (not mirrored).
'use strict';
const fs = require('fs'), path = require('path'), zlib = require('zlib');

const [dataDir, outDir = path.join(__dirname, '..', 'src', 'main', 'assets', 'cielo')] = process.argv.slice(2);
if (!dataDir) { console.error('usage: node tools/make-catalog.js <d3-celestial>/data [outDir]'); process.exit(2); }
const read = (name) => JSON.parse(fs.readFileSync(path.join(dataDir, name), 'utf8'));
const write = (name, data) => { fs.writeFileSync(path.join(outDir, name), data); console.log(name, Buffer.byteLength(data), 'bytes'); };
fs.mkdirSync(outDir, { recursive: true });

const MAG_LIMIT = 6.5;            // Settings' default limit ("maglim") is 6.5
const DEG = Math.PI / 180;
const ra360 = (lon) => ((lon % 360) + 360) % 360;
const round = (x, digits) => +x.toFixed(digits);
const point = ([lon, lat]) => [round(ra360(lon), 4) % 360, round(lat, 4)];
const unit = ([lon, lat]) => [Math.cos(lat * DEG) * Math.cos(lon * DEG), Math.cos(lat * DEG) * Math.sin(lon * DEG), Math.sin(lat * DEG)];
const dot = (a, b) => a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
const cross = (a, b) => [a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]];

// ---- Constellations: Italian name, Latin name, genitive, rank, figures and boundaries ----------
// Boundary edges follow B1875 meridians and parallels; SkyOverlayView draws straight chords
// between vertices, so edges longer than 5° of RA get extra vertices (linear in RA/Dec).
function densify(ring) {
  const out = [];
  for (let i = 0; i + 1 < ring.length; i++) {
    const [l1, d1] = ring[i], [l2, d2] = ring[i + 1];
    const dl = ((l2 - l1 + 540) % 360) - 180, steps = Math.max(1, Math.ceil(Math.abs(dl) / 5));
    for (let k = 0; k < steps; k++) out.push([l1 + dl * k / steps, d1 + (d2 - d1) * k / steps]);
  }
  return out;                     // open ring: the reader closes boundaries itself
}
const FIX_GENITIVE = { Cru: 'Crucis' };   // d3-celestial 0.7.35 has "Crux"
const constellations = {};
for (const f of read('constellations.json').features) {
  const p = f.properties;
  if (constellations[f.id]) continue;     // Serpens comes twice (Caput, Cauda)
  const [ra, dec] = point(f.geometry.coordinates);
  // The Italian names' word spaces are U+2005 (four-per-em space) in d3-celestial: a keyboard types U+0020.
  constellations[f.id] = {
    id: p.name.replace(/ (Caput|Cauda)$/, ''), gen: FIX_GENITIVE[f.id] || p.gen, name: p.it.replace(/\u2005/g, ' '),
    count: +p.rank, ra, dec, lines: [], boundaries: [],
  };
}
for (const f of read('constellations.lines.json').features)
  constellations[f.id].lines.push(...f.geometry.coordinates.map((line) => line.map(point)));
const bounds = [];
for (const f of read('constellations.bounds.json').features) {
  const ring = densify(f.geometry.coordinates[0]);
  constellations[f.id].boundaries.push(ring.map(point));
  bounds.push({ abbr: f.id, ring: ring.map(unit) });
}
// Constellation of a position: its boundary winds once around the point (seen in the tangent
// plane). A loop winds around the antipode too, so the boundary's mean direction must be near.
function constellationOf(lonLat) {
  const p = unit(lonLat), flat = (v) => { const k = dot(v, p); return [v[0] - k * p[0], v[1] - k * p[1], v[2] - k * p[2]]; };
  for (const { abbr, ring } of bounds) {
    if (dot(p, ring.reduce((s, v) => [s[0] + v[0], s[1] + v[1], s[2] + v[2]])) <= 0) continue;
    let turn = 0;
    for (let i = 0; i < ring.length; i++) {
      const a = flat(ring[i]), b = flat(ring[(i + 1) % ring.length]);
      turn += Math.atan2(dot(p, cross(a, b)), dot(a, b));
    }
    if (Math.abs(turn) > Math.PI) return abbr;
  }
  return '';
}
write('costellazioni.json', JSON.stringify(constellations));

// ---- Stars: stelle.bin (sorted by magnitude) and stelle_info.json (same order) ------------------
const starNames = read('starnames.json');
const stars = read('stars.8.json').features.filter((f) => f.properties.mag <= MAG_LIMIT)
  .sort((a, b) => a.properties.mag - b.properties.mag || a.id - b.id);
const SUPERSCRIPT = '⁰¹²³⁴⁵⁶⁷⁸⁹';
const bin = Buffer.alloc(stars.length * 20), info = [];
stars.forEach((f, i) => {
  const [lon, lat] = f.geometry.coordinates, bv = f.properties.bv === '' ? 0.6 : +f.properties.bv;
  [ra360(lon) * DEG, lat * DEG, f.properties.mag, bv].forEach((x, k) => bin.writeFloatLE(x, i * 20 + k * 4));
  bin.writeInt32LE(f.id, i * 20 + 16);
  const n = starNames[f.id] || {};
  // Bayer letter (κ1 -> κ¹), else Flamsteed number, else variable-star name: all read
  // "<designation> <genitive>".
  const bayer = /undefined/.test(n.bayer) ? '' : (n.bayer || '').replace(/\d/g, (d) => SUPERSCRIPT[d]);
  const con = constellations[n.c] ? n.c : constellationOf([lon, lat]);
  info.push([n.it || n.name || '', bayer || n.flam || n.var || '', con, '', null]);
});
write('stelle.bin', bin);
write('stelle_info.json', JSON.stringify(info));

// ---- Deep sky: Messier objects plus the non-Messier ones of dsos.bright.json --------------------
const TYPES = {   // d3-celestial type -> code drawn by SkyOverlayView.drawDeepSkyObjects
  g: 'G', s: 'G', s0: 'G', sd: 'G', e: 'G', i: 'G', gg: 'GGroup', oc: 'OCl', gc: 'GCl', pn: 'PN',
  snr: 'SNR', sfr: 'Cl+N', en: 'EmN', rn: 'RfN', bn: 'Neb', dn: 'DrkN', pos: '*Ass',
};
const TYPE_NAMES = {
  G: 'Galassia', GGroup: 'Gruppo di galassie', OCl: 'Ammasso aperto', GCl: 'Ammasso globulare',
  PN: 'Nebulosa planetaria', SNR: 'Resto di supernova', 'Cl+N': 'Nebulosa con ammasso',
  EmN: 'Nebulosa a emissione', RfN: 'Nebulosa a riflessione', Neb: 'Nebulosa', DrkN: 'Nebulosa oscura',
  '*Ass': 'Asterismo',
};
const dsoNames = read('dsonames.json');
const commonName = (...keys) => { for (const k of keys) if (dsoNames[k]) return dsoNames[k].it || dsoNames[k].name; return null; };
function dso(f, n, m, c) {
  const p = f.properties, [maj, min] = (p.dim || '').split('x').map(Number), [ra, dec] = point(f.geometry.coordinates);
  return {
    n, m, t: TYPES[p.type], ra, dec, maj: maj || null, min: min || null,
    mag: +p.mag >= 99 || p.mag === '' ? null : +p.mag, c, con: constellationOf(f.geometry.coordinates),
  };
}
const objects = [];
for (const f of read('messier.json').features) {
  const p = f.properties, m = +f.id.slice(1);
  // Common name only where messier.json gives one ("alt"), in Italian when dsonames.json has it.
  objects.push(dso(f, p.desig || f.id, m, p.alt ? commonName(p.desig, 'M ' + m) || p.alt : null));
}
for (const f of read('dsos.bright.json').features) {
  const p = f.properties;
  if (/^M \d+$/.test(p.desig) || p.type === 'pos') continue;   // Messier already in; skip galactic centre
  objects.push(dso(f, /^(NGC|IC) /.test(f.id) ? f.id : p.desig, null, commonName(f.id, p.desig)));
}
const tipi = {};
for (const o of objects) tipi[o.t] = TYPE_NAMES[o.t];
write('deepsky.json', JSON.stringify({ tipi, oggetti: objects }));

// ---- Milky Way: mw.json outlines ol1..ol5 rasterised to an equirectangular brightness map -------
// Column x = RA 0..360°, row y = Dec +90..-90°; each pixel = share of 4x4 samples inside each level.
const W = 1024, H = 512, SS = 4, WS = W * SS, HS = H * SS;
const sum = new Float32Array(W * H), levels = read('mw.json').features;
for (const level of levels) {
  const crossings = Array.from({ length: WS }, () => []);   // per sample column: Dec of edges crossing it
  for (const ring of level.geometry.coordinates.flat(1)) {
    for (let i = 0; i + 1 < ring.length; i++) {
      const [l1, d1] = ring[i], [l2, d2] = ring[i + 1];
      const x1 = ra360(l1) / 360 * WS, x2 = x1 + (((l2 - l1 + 540) % 360) - 180) / 360 * WS;
      for (let j = Math.ceil(Math.min(x1, x2) - 0.5); j + 0.5 < Math.max(x1, x2); j++)
        crossings[((j % WS) + WS) % WS].push(d1 + (d2 - d1) * (j + 0.5 - x1) / (x2 - x1));
    }
  }
  // Even-odd rule along each meridian from the north pole downwards.
  crossings.forEach((decs, j) => {
    decs.sort((a, b) => b - a);
    let inside = false, next = 0;
    for (let y = 0; y < HS; y++) {
      const dec = 90 - (y + 0.5) * 180 / HS;
      while (next < decs.length && decs[next] > dec) { inside = !inside; next++; }
      if (inside) sum[(y / SS | 0) * W + (j / SS | 0)] += 1;
    }
  });
}
const grey = Buffer.from(Uint8Array.from(sum, (s) => Math.round(255 * s / (levels.length * SS * SS))));

function png(width, height, pixels) {   // 8-bit palette PNG with a grey ramp: red = grey value
  const crcTable = Array.from({ length: 256 }, (_, n) => { for (let k = 0; k < 8; k++) n = n & 1 ? 0xedb88320 ^ (n >>> 1) : n >>> 1; return n >>> 0; });
  const crc = (buf) => { let c = ~0; for (const b of buf) c = crcTable[(c ^ b) & 255] ^ (c >>> 8); return (~c) >>> 0; };
  const chunk = (type, data) => {
    const body = Buffer.concat([Buffer.from(type, 'ascii'), data]), out = Buffer.alloc(body.length + 8);
    out.writeUInt32BE(data.length, 0); body.copy(out, 4); out.writeUInt32BE(crc(body), body.length + 4);
    return out;
  };
  const header = Buffer.alloc(13);
  header.writeUInt32BE(width, 0); header.writeUInt32BE(height, 4); header[8] = 8; header[9] = 3;
  const palette = Buffer.alloc(768);
  for (let v = 0; v < 256; v++) palette.fill(v, v * 3, v * 3 + 3);
  const raw = Buffer.alloc((width + 1) * height);   // filter byte 0 before each row
  for (let y = 0; y < height; y++) pixels.copy(raw, y * (width + 1) + 1, y * width, (y + 1) * width);
  return Buffer.concat([Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]), chunk('IHDR', header), chunk('PLTE', palette),
    chunk('IDAT', zlib.deflateSync(raw, { level: 9 })), chunk('IEND', Buffer.alloc(0))]);
}
write('via_lattea.png', png(W, H, grey));
